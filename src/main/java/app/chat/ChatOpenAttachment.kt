/*
 * Holds a chat attachment's URI together with its MIME type.
 */
package app.chat

import android.net.Uri

data class ChatOpenAttachment(
    val uri: Uri,
    val mimeType: String,
)
