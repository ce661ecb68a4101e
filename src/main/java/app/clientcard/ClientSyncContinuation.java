/*
 * Carries state for re-entering CardEditorViewModel.blockClient, keeping the view model and the
 * c_2 given to the constructor.
 */
package app.clientcard;

import com.fenveza.core.model.MasterClient;

import ye.c_2;

/**
 * Продолжение корутины {@code CardEditorViewModel.blockClient}.
 */
public final class ClientSyncContinuation extends c_2 {

    public int label;
    public final CardEditorViewModel owner;
    public boolean started;
    public MasterClient client;
    public Object result;

    public ClientSyncContinuation(CardEditorViewModel arg, c_2 around) {
        super(around);
        this.owner = arg;
    }

    @Override
    public final Object invokeSuspend(Object arg) {
        this.result = arg;
        // After the incoming value is kept in result, label gains its sign bit (0 becomes
        // Integer.MIN_VALUE), and blockClient receives this object with null or false for every
        // other argument.
        label |= Integer.MIN_VALUE;
        return CardEditorViewModel.blockClient(owner, null, false, null, null, this);
    }
}
