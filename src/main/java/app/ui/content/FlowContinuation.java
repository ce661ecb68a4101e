/*
 * Holds the suspended locals of AppStateViewModel.loadAccountState between resumptions: its fields
 * keep values in flight, label records the resume point and result keeps the value the coroutine
 * resumed with.
 */
package app.ui.content;

import app.britera.state.Result;

import com.fenveza.core.model.MasterPolicy;
import com.fenveza.core.model.MasterVisibility;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowContinuation extends ContinuationImpl {
    public Result loadResult;
    public xf.i0_2 flow;
    public Object value;
    public MasterAccountUiState state;
    public MasterPolicy policy;
    public Integer number;
    public MasterVisibility visibility;
    public Boolean flag;
    public int spilledFirst;
    public int spilledSecond;
    public Object result;
    public int label;
    public final AppStateViewModel viewModel;

    public FlowContinuation(AppStateViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // After the resume value is stored, the sign bit of label is set, and loadAccountState is
        // re-entered with a null second argument and this object.
        this.label |= Integer.MIN_VALUE;
        return AppStateViewModel.loadAccountState(viewModel, null, this);
    }
}
