package app.chat

import android.net.Uri
import android.provider.OpenableColumns
import androidx.core.content.FileProvider
import app.britera.state.AttachmentError
import app.britera.state.Failure
import app.britera.state.Result
import app.britera.state.Success
import app.ui.content.PhotoStreamWriter
import com.fenveza.core.model.ChatAttachment
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.concurrent.CancellationException

/**
 * The files a thread sends and opens, read and kept through the app's context (PhotoStreamWriter,
 * whose class holds only the context: R8 inlined these calls; openInputStream and storeAttachment
 * are cases 0, 12 and the last of the merged AsyncActionTask).
 */
interface AttachmentSource

/** The picked file's stream, or null when it can't be opened. */
fun PhotoStreamWriter.openInputStream(uri: Uri): InputStream? =
    runCatching { context.contentResolver.openInputStream(uri) }.getOrNull()

/** The picked file's name, size and type as the resolver tells them; what it doesn't tell stays null. */
fun PhotoStreamWriter.describe(uri: Uri): PickedAttachment {
    val resolver = context.contentResolver
    val row = runCatching {
        resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE), null, null, null)?.use { cursor ->
            val sizeColumn = cursor.getColumnIndexOrThrow(OpenableColumns.SIZE)
            if (!cursor.moveToFirst()) null
            else cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)) to
                (if (cursor.isNull(sizeColumn)) null else cursor.getLong(sizeColumn))
        }
    }.getOrNull()
    return PickedAttachment(uri, row?.first, runCatching { resolver.getType(uri) }.getOrNull(), row?.second)
}

/** Keeps a downloaded attachment in the cache's chat folder and shares it through the app's FileProvider. */
fun PhotoStreamWriter.storeAttachment(attachment: ChatAttachment, stream: InputStream): Result<Uri> =
    try {
        val dir = File(context.cacheDir, "chat")
        dir.mkdirs()
        val file = File(dir, AttachmentFileNames.safeFileName(attachment))
        stream.use { input ->
            FileOutputStream(file).use { out -> input.copyTo(out) }
        }
        // The authority is the package name plus ".fileprovider", as the manifest declares it.
        Success(FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file))
    } catch (error: CancellationException) {
        throw error
    } catch (error: Throwable) {
        Failure(AttachmentError("attachment_store"))
    }
