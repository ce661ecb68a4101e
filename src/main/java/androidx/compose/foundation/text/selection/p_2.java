/*
 * Continuation for u_2.c that keeps a text, a flow collector, a long and the result across
 * suspension. On resumption it flags n's top bit and calls u_2.c again with its host.
 */
package androidx.compose.foundation.text.selection;

public final class p_2 extends ye.ContinuationImpl {
    public CharSequence h;
    public Object i;
    public dg.FlowCollector j;
    public long k;
    public Object l;
    public int n;
    public final u_2 m;

    public p_2(u_2 host, ye.ContinuationImpl continuation) {
        super(continuation);
        this.m = host;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.l = result;
        this.n |= 0x80000000;
        return u_2.c(this.m, null, 0L, null, this);
    }
}
