package app.chat

import android.net.Uri

/**
 * Вложение-кандидат, выбранное из системного пикера до отправки.
 *
 * @property uri контент-URI выбранного файла.
 * @property fileName имя файла для отображения; null, если неизвестно.
 * @property mimeType mime-тип содержимого; null, если неизвестен.
 * @property sizeBytes размер в байтах; null, если неизвестен.
 */
data class PickedAttachment(
    val uri: Uri,
    val fileName: String?,
    val mimeType: String?,
    val sizeBytes: Long?,
)
