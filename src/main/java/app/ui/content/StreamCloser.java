package app.ui.content;

import java.io.InputStream;

/**
 * Both kinds do the same thing. Each closes the stream and reports the outcome as a value instead
 * of throwing.
 */
public final class StreamCloser extends ye.j implements lf.p_2 {
    public Object receiver;
    public final int kind;
    public final InputStream stream;

    public StreamCloser(InputStream inputStream, we.d_2 continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.stream = inputStream;
    }

    @Override
    public final we.d_2 create(Object obj, we.d_2 continuation) {
        // Copies the stream and kind into a fresh instance and stores the scope in receiver. Each
        // invoke therefore runs on its own object, never on this one.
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
                return ((StreamCloser) create((uf.c0_2) obj, (we.d_2) obj2)).invokeSuspend(qe.z0.a);
            default:
                return ((StreamCloser) create((uf.c0_2) obj, (we.d_2) obj2)).invokeSuspend(qe.z0.a);
        }
    }

    // Closes the stream and wraps the outcome, success or failure, in a result.
    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0:
                uf.c0_2 coroutineScope = (uf.c0_2) this.receiver;
                xe.a_2 coroutineSingletons = xe.a_2.COROUTINE_SUSPENDED;
                mg.n0_2.M(obj);
                Object result = qe.z0.a;
                try {
                    this.stream.close();
                } catch (Throwable th) {
                    // A close failure replaces the unit value with mg.n0_2.o(th) and is never
                    // rethrown.
                    result = mg.n0_2.o(th);
                }
                return new qe.j0_2(result);
            default:
                uf.c0_2 coroutineScope2 = (uf.c0_2) this.receiver;
                xe.a_2 coroutineSingletons2 = xe.a_2.COROUTINE_SUSPENDED;
                mg.n0_2.M(obj);
                Object result2 = qe.z0.a;
                try {
                    this.stream.close();
                } catch (Throwable th2) {
                    result2 = mg.n0_2.o(th2);
                }
                return new qe.j0_2(result2);
        }
    }
}
