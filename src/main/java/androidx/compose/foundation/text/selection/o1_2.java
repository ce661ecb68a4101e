/*
 * Continuation for q1_2.b: it stores the resumed result in h, sets the top bit of j and calls
 * q1_2.b again with the manager and itself.
 */
package androidx.compose.foundation.text.selection;

public final class o1_2 extends ye.ContinuationImpl {
    public Object h;
    public int j;
    public final q1_2 i;

    public o1_2(q1_2 manager, ye.ContinuationImpl continuation) {
        super(continuation);
        this.i = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.h = result;
        this.j |= 0x80000000;
        return q1_2.b(this.i, this);
    }
}
