/*
 * Pairs a picked image's Uri with its name, MIME type and size.
 */
package app.ui.content

import android.net.Uri

data class PickedPortfolioImage(
    val uri: Uri,
    val fileName: String,
    val mimeType: String,
    val sizeBytes: Long
)
