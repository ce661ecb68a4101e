package app.chat

import java.io.InputStream

/** Closes the stream of a chat upload on the IO dispatcher (PhotoStreamWriter). */
interface AttachmentWriter {
    suspend fun writeStreamAsync(stream: InputStream)
}
