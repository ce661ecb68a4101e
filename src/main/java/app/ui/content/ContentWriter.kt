package app.ui.content

import java.io.InputStream

/** Closes a stream that an upload has read, whether or not the caller is cancelled (PhotoStreamWriter). */
interface ContentWriter {
    suspend fun writeStream(stream: InputStream)
}
