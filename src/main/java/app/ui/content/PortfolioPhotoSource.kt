package app.ui.content

import android.content.Context
import android.net.Uri
import app.britera.state.Failure
import app.britera.state.Result
import app.britera.state.Success
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.InputStream
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The picked portfolio photo as the view model reads it (DI: PhotoStreamWriter(context), whose
 * decompiled form, with PhotoInfoLoader, stays out): its name, size and type from the content
 * resolver, checked against the size limit and imageMimeTypes, and its stream.
 */
class PortfolioPhotoSource @Inject constructor(@ApplicationContext val context: Context) {
    suspend fun describe(uri: Uri, maxSizeBytes: Long): Result<PickedPortfolioImage> = withContext(Dispatchers.IO) {
        val resolver = context.contentResolver
        // A failed query counts as an empty answer.
        val (name, size) = runCatching {
            resolver.query(uri, arrayOf("_display_name", "_size"), null, null, null)?.use { cursor ->
                if (!cursor.moveToFirst()) "" to null
                else {
                    val sizeColumn = cursor.getColumnIndexOrThrow("_size")
                    (cursor.getString(cursor.getColumnIndexOrThrow("_display_name")) ?: "") to
                        (if (cursor.isNull(sizeColumn)) null else cursor.getLong(sizeColumn))
                }
            }
        }.getOrNull() ?: ("" to null)
        if (size == null || size <= 0L) return@withContext Failure(singleFieldError("Не удалось определить размер фото"))
        // No positive limit given: 5 MB. The size is checked before the type.
        val limit = if (maxSizeBytes > 0L) maxSizeBytes else 5_242_880L
        if (size > limit) return@withContext Failure(singleFieldError("Фото больше ${limit / 1_048_576L} МБ"))
        val mimeType = resolver.getType(uri)?.substringBefore(';')?.trim() ?: ""
        if (mimeType !in imageMimeTypes) return@withContext Failure(singleFieldError("Фото должно быть JPEG, PNG или WebP"))
        val title = name.take(120)
        Success(PickedPortfolioImage(uri, if (title.isBlank()) "Фото" else title, mimeType, size))
    }

    fun openInputStream(uri: Uri): InputStream? = runCatching { context.contentResolver.openInputStream(uri) }.getOrNull()

    fun close(stream: InputStream) {
        runCatching { stream.close() }
    }
}
