/*
 * Suspending block bound to one InputStream. invoke builds a fresh instance through create, which
 * copies the stream and kind and stores the scope argument in receiver. invoke then runs
 * invokeSuspend once with Unit, which either returns Unit or hands back the failure value built
 * from the exception that close threw. Both kinds follow identical steps in every method; kind is
 * only carried into each new instance.
 */
package app.ui.content;

import java.io.InputStream;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class StreamCloser extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create from its first argument and cast to CoroutineScope when invokeSuspend starts.
     */
    public Object receiver;
    public final int kind;
    public final InputStream stream;

    public StreamCloser(InputStream inputStream, Continuation continuation, int i) {
        // The arity 2 matches the two-argument invoke below.
        super(2, continuation);
        this.kind = i;
        this.stream = inputStream;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                StreamCloser streamCloser = new StreamCloser(this.stream, continuation, 0);
                streamCloser.receiver = obj;
                return streamCloser;
            default:
                StreamCloser streamCloser2 = new StreamCloser(this.stream, continuation, 1);
                streamCloser2.receiver = obj;
                return streamCloser2;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // The first argument is cast to CoroutineScope, so any other object throws
                // ClassCastException before the stream is touched.
                return ((StreamCloser) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((StreamCloser) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    // Closes the stream and wraps the outcome, success or failure, in a result.
    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0:
                CoroutineScope coroutineScope = (CoroutineScope) this.receiver;
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // If the resumed value is a failure it is rethrown here, and the stream is left
                // open.
                ResultKt.throwOnFailure(obj);
                // This stays the result when close returns normally.
                Object result = Unit.INSTANCE;
                try {
                    this.stream.close();
                } catch (Throwable th) {
                    // A close failure replaces the unit value with createFailure(th) and is never
                    // rethrown.
                    result = ResultKt.createFailure(th);
                }
                return result;
            // Any kind other than 0 repeats the kind 0 steps exactly.
            default:
                CoroutineScope coroutineScope2 = (CoroutineScope) this.receiver;
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                Object result2 = Unit.INSTANCE;
                try {
                    this.stream.close();
                } catch (Throwable th2) {
                    result2 = ResultKt.createFailure(th2);
                }
                return result2;
        }
    }
}
