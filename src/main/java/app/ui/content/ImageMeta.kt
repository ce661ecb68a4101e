/*
 * Image name and optional byte size, defaulting to empty and null.
 */
package app.ui.content

data class ImageMeta(
    val name: String = "",
    val sizeBytes: Long? = null,
)
