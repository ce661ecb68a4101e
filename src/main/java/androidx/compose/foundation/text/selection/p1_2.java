/*
 * Continuation for q1_2.r: it keeps a manager reference and the resumed result, sets the top bit
 * of k and re-enters r on the stored manager.
 */
package androidx.compose.foundation.text.selection;

public final class p1_2 extends ye.ContinuationImpl {
    public q1_2 h;
    public Object i;
    public int k;
    public final q1_2 j;

    public p1_2(q1_2 manager, ye.ContinuationImpl continuation) {
        super(continuation);
        this.j = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.i = result;
        this.k |= 0x80000000;
        return this.j.r(this);
    }
}
