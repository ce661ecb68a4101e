/*
 * Holds one target object and an int flag word, and when called with a composer and an integer
 * passes the target to one of nine UI functions chosen by kind. The (obj, i, i2) constructor lets
 * callers pick any kind. The (int, StateActionAdapter, int) constructor always fixes kind 3.
 * invoke casts target to the type its branch expects, so pairing a kind with the wrong target type
 * fails with a ClassCastException. Every branch then returns the same qe.z0.a value.
 */
package app.ui.content;

import androidx.compose.foundation.layout.LayoutWeightElement;

import app.booking.ClientScreens;
import app.booking.MasterManualBookingActions;
import app.ota.verify.UpdateDownloading;
import app.ota.verify.UpdateError;
import app.ota.verify.UpdateResult;
import app.ota.verify.UpdateState;
import app.update.ui.UpdateStatusKt;
import app.work.ui.StateActionAdapter;
import app.work.ui.WorkScreenKt;
import com.fenveza.feature.auth.AuthFormFields;
import i1.v_2;

import java.util.List;

public final class ComposableAdapter implements lf.p_2 {
    /**
     * Selects the branch in invoke: 0 to 7 each pick a specific call, and any other value,
     * negative ones included, falls to the default branch.
     */
    public final int kind;
    /**
     * Most branches pass this on as flags | 1; branch 3 instead uses it as the first argument to
     * OptionList.
     */
    public final int flags;
    public final Object target;

    public ComposableAdapter(Object obj, int i, int i2) {
        // The third argument becomes kind and the second becomes flags, so swapping them at a call
        // site changes which UI function runs.
        this.kind = i2;
        this.target = obj;
        this.flags = i;
    }

    public ComposableAdapter(int i, StateActionAdapter stateActionAdapter, int i2) {
        // Kind is fixed at 3 here whatever the trailing int holds.
        this.kind = 3;
        this.flags = i;
        this.target = stateActionAdapter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                VisibilityUiState state = (VisibilityUiState) this.target;
                v_2 composer = (v_2) obj;
                ((Integer) obj2).intValue();
                // OR-ing in the low bit means flags 6 becomes 7 and flags 7 stays 7 before being
                // handed to q.
                OutboxComposables.OutboxSection(state, composer, i1.b_2.q(this.flags | 1));
                break;
            }
            case 1: {
                LayoutWeightElement actions = (LayoutWeightElement) this.target;
                v_2 composer = (v_2) obj;
                ((Integer) obj2).getClass();
                WorkScreenKt.WorkHintPanel(actions, composer, i1.b_2.q(this.flags | 1));
                break;
            }
            case 2: {
                List state = (List) this.target;
                v_2 composer = (v_2) obj;
                ((Integer) obj2).getClass();
                WorkScreenKt.InfoList(state, composer, i1.b_2.q(this.flags | 1));
                break;
            }
            case 3: {
                StateActionAdapter state = (StateActionAdapter) this.target;
                v_2 composer = (v_2) obj;
                ((Integer) obj2).getClass();
                // Unlike the other branches, the flags are not OR'd in here; the constant 1 goes
                // to q, and flags becomes OptionList's leading argument.
                int q = i1.b_2.q(1);
                AuthFormFields.OptionList(this.flags, state, composer, q);
                break;
            }
            case 4: {
                MasterManualBookingActions callback = (MasterManualBookingActions) this.target;
                v_2 composer = (v_2) obj;
                ((Integer) obj2).intValue();
                ClientScreens.ShareActions(callback, composer, i1.b_2.q(this.flags | 1));
                break;
            }
            case 5: {
                UpdateError state = (UpdateError) this.target;
                v_2 composer = (v_2) obj;
                ((Integer) obj2).intValue();
                UpdateStatusKt.InstallingContent(state, composer, i1.b_2.q(this.flags | 1));
                break;
            }
            case 6: {
                UpdateDownloading state = (UpdateDownloading) this.target;
                v_2 composer = (v_2) obj;
                ((Integer) obj2).intValue();
                UpdateStatusKt.DownloadingContent(state, composer, i1.b_2.q(this.flags | 1));
                break;
            }
            case 7: {
                UpdateResult resolve = (UpdateResult) this.target;
                v_2 composer = (v_2) obj;
                ((Integer) obj2).intValue();
                UpdateStatusKt.AvailableUpdateContent(resolve, composer, i1.b_2.q(this.flags | 1));
                break;
            }
            // Any kind outside 0 to 7 lands here, so target must then be an UpdateState.
            default: {
                UpdateState state = (UpdateState) this.target;
                v_2 composer = (v_2) obj;
                ((Integer) obj2).intValue();
                UpdateStatusKt.UpdateStatusContent(state, composer, i1.b_2.q(this.flags | 1));
                break;
            }
        }
        return qe.z0.a;
    }
}
