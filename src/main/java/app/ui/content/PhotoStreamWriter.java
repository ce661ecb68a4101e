/*
 * Receives the application Context, which PhotoInfoLoader reads through the context field. Its two
 * methods hand an InputStream to StreamCloser on the IO dispatcher and suspend until that work
 * finishes.
 */
package app.ui.content;

import android.content.Context;

import app.chat.AttachmentSource;
import app.chat.AttachmentWriter;

import dagger.hilt.android.qualifiers.ApplicationContext;

import java.io.InputStream;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.NonCancellable;

public final class PhotoStreamWriter implements ContentWriter, AttachmentWriter, AttachmentSource {
    public final Context context;

    @Inject
    public PhotoStreamWriter(@ApplicationContext Context context) {
        this.context = context;
    }

    public Object writeStream(InputStream stream, Continuation<? super Unit> callback) {
        // The first variant runs StreamCloser in NonCancellable plus the IO dispatcher. The async
        // variant runs it on the IO dispatcher alone.
        Object coroutineResult = BuildersKt.withContext(NonCancellable.INSTANCE.plus(Dispatchers.getIO()), new StreamCloser(stream, null, 0), callback);
        // When withContext suspends, its marker is returned so the caller suspends too; otherwise
        // completion yields Unit.INSTANCE.
        if (coroutineResult == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return coroutineResult;
        }
        return Unit.INSTANCE;
    }

    /**
     * Without NonCancellable in the context, cancelling the caller can interrupt this work, unlike
     * writeStream.
     */
    public Object writeStreamAsync(InputStream stream, Continuation<? super Unit> callback) {
        Object coroutineResult = BuildersKt.withContext(Dispatchers.getIO(), new StreamCloser(stream, null, 1), callback);
        if (coroutineResult == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return coroutineResult;
        }
        return Unit.INSTANCE;
    }
}
