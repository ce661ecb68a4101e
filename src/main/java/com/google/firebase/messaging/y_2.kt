/*
 * Written from its callers: the chat's attachment sender, which R8 merged with other small holders
 * into this class (plain fields h, i, j, k). ChatThreadsViewModel sets i (the chat repository) and
 * j (the file source, PhotoStreamWriter); h and k keep the last upload (the picked file's uri and the
 * attachment's id), so that the same file sent again is not uploaded twice.
 */
package com.google.firebase.messaging

import app.britera.state.AttachmentError
import app.britera.state.Failure
import app.britera.state.Result
import app.britera.state.Success
import app.chat.PickedAttachment
import app.chat.openInputStream
import app.remote.ChatRepository
import app.ui.content.PhotoStreamWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class y_2 {
    var h: Any? = null
    var i: Any? = null
    var j: Any? = null
    var k: Any? = null

    /** Uploads the picked file to the thread: the attachment's id, or the failure. */
    suspend fun I(threadId: String, attachment: PickedAttachment): Result<Long?> {
        val files = j as PhotoStreamWriter
        val stream = withContext(Dispatchers.IO) { files.openInputStream(attachment.uri) }
            ?: return Failure(AttachmentError("attachment_read"))
        try {
            val result = (i as ChatRepository).uploadFile(
                threadId,
                attachment.fileName ?: "file",
                attachment.mimeType ?: "application/octet-stream",
                attachment.sizeBytes ?: -1L,
                stream,
            )
            if (result !is Success) return result as Failure
            h = attachment.uri.toString()
            k = result.value.id.toLongOrNull()
            return Success(k as Long?)
        } finally {
            files.writeStreamAsync(stream)
        }
    }
}
