/*
 * Frame kept across a suspension of CoroutineRunner.runSuspending, holding its call chain,
 * dispatcher, last result and resume label.
 */
package app.flow2;

import ch.Dispatcher;

import l7.CallChain;

public final class ResumeState extends ye.c_2 {
    public CallChain callChain;
    public Dispatcher dispatcher;
    public Object result;
    public int label;

    public ResumeState(we.d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label flags a resumption before the runner is re-entered with this
        // frame.
        this.label |= Integer.MIN_VALUE;
        return CoroutineRunner.INSTANCE.runSuspending(null, this);
    }
}
