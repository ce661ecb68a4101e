/*
 * Resumes ChatThreadsViewModel.retry: invokeSuspend keeps the result, sets the sign bit of
 * stateBits and re-enters retry with null for both arguments and this object as continuation.
 */
package app.chat;

public final class RetryContinuation extends ye.c_2 {
    public Object result;
    public final ChatThreadsViewModel owner;
    public String chatId;
    public String token;
    public int stateBits;

public RetryContinuation(ChatThreadsViewModel owner, ye.c_2 continuation) {
        super(continuation);
        this.owner = owner;
}


@Override
public final Object invokeSuspend(Object result) {
    this.result = result;
    this.stateBits |= Integer.MIN_VALUE;
    return ChatThreadsViewModel.retry(this.owner, null, null, this);
}

}
