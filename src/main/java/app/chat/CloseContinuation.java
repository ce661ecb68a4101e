/*
 * Resumes ChatThreadsViewModel.close: invokeSuspend stores the incoming result, sets the sign bit
 * of stateBits and re-enters close with this object as its continuation.
 */
package app.chat;

public final class CloseContinuation extends ye.c_2 {
    public Object result;
    public final ChatThreadsViewModel owner;
    public int stateBits;

public CloseContinuation(ChatThreadsViewModel owner, ye.c_2 continuation) {
        super(continuation);
        this.owner = owner;
}


@Override
public final Object invokeSuspend(Object result) {
    this.result = result;
    this.stateBits |= Integer.MIN_VALUE;
    return ChatThreadsViewModel.close(this.owner, null, this);
}

}
