/*
 * Carries state for re-entering CardEditorViewModel.saveNote, keeping the view model and the c_2
 * given to the constructor.
 */
package app.clientcard;

import com.fenveza.core.model.MasterClient;

import ye.c_2;

/**
 * Продолжение корутины {@code CardEditorViewModel.saveNote}.
 */
public final class ClientLookupContinuation extends c_2 {

    public int label;
    public final CardEditorViewModel owner;
    public String beforeInput;
    public Object callSource;
    public MasterClient client;

    public ClientLookupContinuation(CardEditorViewModel resolve, c_2 around) {
        super(around);
        this.owner = resolve;
    }

    @Override
    public final Object invokeSuspend(Object arg) {
        this.callSource = arg;
        // Sets the sign bit of label (1 becomes -2147483647) before the call; the other arguments
        // are null, so only this object carries data in.
        label |= Integer.MIN_VALUE;
        return CardEditorViewModel.saveNote(owner, null, null, null, this);
    }
}
