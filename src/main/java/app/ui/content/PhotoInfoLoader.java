/*
 * Runs as a coroutine body: invoke builds a fresh instance through create and runs invokeSuspend.
 * invokeSuspend queries the content resolver of writer's context for two columns of uri, then
 * checks size, limit and MIME type in that order before building the result. A null cursor, an
 * empty cursor and any exception thrown by the query all lead to the same default PhotoFileInfo.
 */
package app.ui.content;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.britera.state.Failure;
import app.britera.state.Success;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Loads the display name and size of the picked photo and turns them into a Success with a
 * PickedPortfolioImage or a Failure with a user message. A missing size, a non-positive size, a size over
 * the limit or a type outside imageMimeTypes each end in a Failure.
 */
public final class PhotoInfoLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Only its context field is read here, to reach the content resolver.
     */
    public final PhotoStreamWriter writer;
    public final Uri uri;
    /**
     * Byte limit compared against the queried size; zero or less is replaced before the
     * comparison.
     */
    public final long maxSizeBytes;

    public PhotoInfoLoader(PhotoStreamWriter writer, Uri uri, long maxSizeBytes, Continuation continuation) {
        super(2, continuation);
        this.writer = writer;
        this.uri = uri;
        this.maxSizeBytes = maxSizeBytes;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The first argument is not used; the three captured fields are copied into a new instance
        // bound to the given continuation.
        Uri uri = this.uri;
        long maxSizeBytes = this.maxSizeBytes;
        return new PhotoInfoLoader(writer, uri, maxSizeBytes, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((PhotoInfoLoader) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, before any query runs.
        ResultKt.throwOnFailure(result);
        Context context = writer.context;
        Uri uri = this.uri;
        // getColumnIndexOrThrow below throws if the provider omits either column, and the outer
        // catch absorbs that.
        String[] projection = {"_display_name", "_size"};
        String mimeType = null;
        Object queried;
        try {
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor == null) {
                queried = null;
            } else {
                try {
                    // An empty cursor yields the default PhotoFileInfo instead of reading a row.
                    if (!cursor.moveToFirst()) {
                        queried = new PhotoFileInfo();
                    } else {
                        String displayName = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
                        String name = displayName == null ? "" : displayName;
                        int sizeColumn = cursor.getColumnIndexOrThrow("_size");
                        // A NULL size column stays null instead of being read as 0 by getLong.
                        queried = new PhotoFileInfo(name,
                                cursor.isNull(sizeColumn) ? null
                                : Long.valueOf(cursor.getLong(sizeColumn)));
                    }
                } catch (Throwable e) {
                    // Close the cursor while keeping the original failure
                    CloseableKt.closeFinally(cursor, e);
                    throw e;
                }
                // Closed here on success; the inner catch closes it on failure, so each path
                // closes the cursor once.
                cursor.close();
            }
        } catch (Throwable e) {
            // Any throwable from the query, including one rethrown by the inner block, becomes a
            // Result failure value.
            queried = ResultKt.createFailure(e);
        }
        // A failure value maps to null and then to the default PhotoFileInfo, just like a null
        // cursor.
        PhotoFileInfo info = (PhotoFileInfo) (queried instanceof kotlin.Result.Failure ? null : queried);
        if (info == null) {
            info = new PhotoFileInfo();
        }
        Long size = info.size;
        // A null or non-positive size skips every check and reaches the final Failure.
        if (size != null && size > 0L) {
            long limit = maxSizeBytes;
            // Fall back to 5 MB when no positive limit is given
            if (limit <= 0L) {
                limit = 5242880L;
            }
            // Example: a 6000000-byte photo against the 5242880 limit fails, and the message holds
            // 5242880 / 1048576 = 5, the limit in whole megabytes rounded down.
            if (size > limit) {
                String message = "\u0424\u043e\u0442\u043e \u0431\u043e\u043b\u044c\u0448\u0435 " + limit / 1048576L
                        + " \u041c\u0411";
                return new Failure(MasterProfileScreensKt.singleFieldError(message));
            }
            // The type is read only after the size passes; anything after ';' is dropped and the
            // rest trimmed, so "image/jpeg; q=1" becomes "image/jpeg".
            String type = context.getContentResolver().getType(this.uri);
            if (type != null) {
                mimeType = StringsKt.trim((CharSequence) StringsKt.substringBefore(type, ';', type)).toString();
            }
            if (mimeType == null) {
                mimeType = "";
            }
            if (!ArraysKt.contains(MasterProfileScreensKt.getImageMimeTypes(), mimeType)) {
                return new Failure(MasterProfileScreensKt.singleFieldError("\u0424\u043e\u0442\u043e \u0434\u043e\u043b\u0436\u043d\u043e \u0431\u044b\u0442\u044c JPEG, PNG \u0438\u043b\u0438 WebP"));
            }
            // The name is cut to at most 120 characters before the blank check, and a blank result
            // gets a fixed fallback title.
            String name = StringsKt.take(info.name, 120);
            String title = StringsKt.isBlank(name) ? "\u0424\u043e\u0442\u043e" : name;
            long sizeValue = size;
            PickedPortfolioImage photo = new PickedPortfolioImage(this.uri, title, mimeType, sizeValue);
            return new Success(photo);
        }
        return new Failure(MasterProfileScreensKt.singleFieldError("\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043e\u043f\u0440\u0435\u0434\u0435\u043b\u0438\u0442\u044c \u0440\u0430\u0437\u043c\u0435\u0440 \u0444\u043e\u0442\u043e"));
    }
}
