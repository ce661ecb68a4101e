/*
 * Sends an InputStream as an OkHttp request body with a caller-given type and length. writeTo
 * drains the stream and closes it through use. The body is therefore marked one-shot, so OkHttp
 * will not try to write it a second time.
 */
package admin.api

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source
import java.io.InputStream

class StreamRequestBody(
    val stream: InputStream,
    val contentType: MediaType?,
    val contentLength: Long,
) : RequestBody() {
    override fun contentType(): MediaType? = contentType

    override fun contentLength(): Long = contentLength

    override fun isOneShot(): Boolean = true

    override fun writeTo(sink: BufferedSink) {
        stream.source().use { source ->
            sink.writeAll(source)
        }
    }
}
