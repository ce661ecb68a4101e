/*
 * Continuation object for f0_2.i: it keeps that function's locals in h, i and j across suspension,
 * stores the resumed result in k, sets the top bit of l and re-enters f0_2.i with itself.
 */
package androidx.compose.foundation.text.selection;

import app.layout.ContactSource;

public final class m0_2 extends ye.ContinuationImpl {
    public r2.PointerScope h;
    public ContactSource i;
    public r2.PointerEventScope j;
    public Object k;
    public int l;

    public m0_2(we.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.k = result;
        this.l |= 0x80000000;
        return f0_2.i(null, null, null, this);
    }
}
