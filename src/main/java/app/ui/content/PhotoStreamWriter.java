package app.ui.content;

import android.content.Context;

import app.chat.AttachmentSource;
import app.chat.AttachmentWriter;
import app.chat.FetchContinuation;

import java.io.InputStream;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class PhotoStreamWriter implements ContentWriter, AttachmentWriter, AttachmentSource {
    public final Context context;

    public PhotoStreamWriter(Context context) {
        this.context = context;
    }

    public Object writeStream(InputStream stream, StreamWriteContinuation callback) {
        // The first variant runs StreamCloser in the context combined by we.g_2.c. The async
        // variant runs it in bg.d_2.j alone.
        Object coroutineResult = uf.f0_2.v(we.g_2.c(uf.b2_2.i, bg.d_2.j), new StreamCloser(stream, null, 0), callback);
        // Suspension is passed up unchanged. A completed result is replaced by Unit.
        if (coroutineResult == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return coroutineResult;
        }
        return Unit.INSTANCE;
    }

    public Object writeStreamAsync(InputStream stream, FetchContinuation callback) {
        Object coroutineResult = uf.f0_2.v(bg.d_2.j, new StreamCloser(stream, null, 1), callback);
        if (coroutineResult == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return coroutineResult;
        }
        return Unit.INSTANCE;
    }
}
