package app.ota.verify

import com.fenveza.core.model.OtaVersionResponse

import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import app.http.parseUpdateUrl

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Locale

import app.ota.verify.DownloadSession as ResumableDownload
import okhttp3.Response as j0_2

/**
 * Downloads the OTA asset into a single local file and reports progress.
 *
 * Resume strategy (single-file, intentionally simple):
 *  - The APK is streamed straight into **one** output file.
 *  - Resume is attempted only if the release declares a SHA-256 hash and a size, and a
 *    previous, *partial* file shorter than that size already exists on disk. Then we
 *    request the remaining bytes (`Range: bytes=<offset>-`) and **append** them to that file.
 *  - On any mismatch (no usable partial file, server ignored the Range request, range
 *    starts at another offset) the file is deleted and the download starts from scratch.
 *
 * The key builders and node-set helpers that R8 merged into this class are in OtaDownloaderMerged.kt.
 */
class OtaDownloader {

    /**
     * The three slots are untyped and shared by unrelated methods. Each method casts them to its
     * own types, so a slot must hold the expected type before that method runs, or the cast
     * throws.
     */
    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    // Typed views of the slots as UpdateDownloader fills them: client, config and the download folder.
    var client: OkHttpClient
        get() = first as OkHttpClient
        set(value) { first = value }

    var config: UpdateConfig
        get() = second as UpdateConfig
        set(value) { second = value }

    var tempDir: File
        get() = third as File
        set(value) { third = value }

    /**
     * Follow up to three redirects manually, sending the same `Range` header on every hop.
     */
    @Throws(UpdateException::class)
    fun fetchFollowingRedirects(url: HttpUrl, rangeFromOffset: Long?): j0_2 {
        var currentUrl = url

        // At most maxRedirects (3) requests are sent. If the third response is still a redirect,
        // the loop ends and the exception below is thrown.
        repeat(maxRedirects) {
            val client = first as OkHttpClient

            val request =
                Request.Builder().url(currentUrl).get().headers(
                    Headers.Builder().let {
                        val rangeStart = rangeFromOffset

                        // A Range header is sent only for a positive offset, so both null and 0
                        // produce a plain full GET.
                        if (rangeStart != null && rangeStart > 0L) {
                            it.set("Range", "bytes=$rangeStart-")
                        }

                        it.build()
                    },
                ).build()

            val response = client.newCall(request).execute()

            // Only these six codes are followed. Any other status, including 304 and errors, goes
            // back to the caller unchanged.
            when (response.code) {
                300, 301, 302, 303, 307, 308 -> Unit
                else -> return response
            }

            val location = response.header("Location")

            // Each redirect response is closed before the next hop. Only the response that is
            // returned stays open, and the caller must close it.
            response.close()

            if (location.isNullOrBlank()) {
                throw UpdateException("Сервер обновлений вернул пустое перенаправление.")
            }

            val config = second as UpdateConfig
            val resolved = currentUrl.resolve(location)
            currentUrl = parseUpdateUrl(resolved?.toString(), config)
        }

        // This is reached only when all three responses were redirects.
        throw UpdateException("Слишком много перенаправлений при скачивании обновления.")
    }

    companion object {
        private const val maxRedirects = 3

        /** Try to resume the partial file; otherwise delete it and fall back to a fresh GET. */
        @JvmStatic
        @Throws(UpdateException::class)
        fun resumeOrRestart(
            downloader: OtaDownloader,
            url: HttpUrl,
            partial: File,
            info: OtaVersionResponse,
        ): ResumableDownload {
            val expectedSha256 = info.sha256?.lowercase(Locale.ROOT)
            val expectedSize = info.sizeBytes

            // Only resume when the partial file is consistent with what we expect.
            val partialLength = partial.length()
            // For example, with expected size 1000 a 400-byte partial resumes from 400. A partial
            // of 0 or of 1000 or more, or a missing hash, gives offset 0.
            val canResume =
                !(
                    expectedSha256 == null ||
                        expectedSha256.isBlank() ||
                        partialLength <= 0L ||
                        expectedSize <= 0L ||
                        partialLength >= expectedSize
                )
            val fromOffset = partialLength.takeIf { canResume } ?: 0L

            val resumed: j0_2? =
                if (fromOffset > 0L) {
                    // The Range header is repeated on every redirect hop.
                    downloader.fetchFollowingRedirects(url, fromOffset)
                } else {
                    null
                }

            if (resumed == null) {
                // A full download always starts at offset 0, so any leftover partial data is
                // dropped first.
                partial.delete()
                return ResumableDownload(downloader.fetchFollowingRedirects(url, null), 0L)
            }

            // Server honoured the Range request → we can append to the partial file.
            if (resumed.code == HttpURLConnection.HTTP_PARTIAL) {
                val rangeHeader = resumed.header("Content-Range")

                // Sanity-check: the new range must start exactly where the partial file ends.
                val offset =
                    rangeHeader?.let { range ->
                        range.replace("bytes ", "").substringBefore('-').toLongOrNull()
                    }

                if (offset != null && offset == fromOffset) {
                    return ResumableDownload(resumed, fromOffset)
                }
            }

            // Range not honoured — discard this connection and the stale partial file, then start over.
            resumed.close()
            partial.delete()

            return ResumableDownload(downloader.fetchFollowingRedirects(url, null), 0L)
        }

        /** Stream [response] into [target], reporting progress. Appends when resuming. */
        @JvmStatic
        @Throws(IOException::class, UpdateException::class)
        fun downloadTo(
            downloader: OtaDownloader,
            response: j0_2,
            download: ResumableDownload,
            target: File,
            totalBytesHint: Long,
            onProgress: (Long, Long) -> Unit,
        ) {
            if (!response.isSuccessful) {
                throw UpdateException("Сервер обновлений ответил кодом ${response.code}.")
            }

            val body = response.body ?: throw UpdateException("Сервер обновлений вернул пустой файл.")

            val startOffset = download.offset
            // The hint wins when it is positive. Otherwise the total is the resumed offset plus
            // body.f(), for example 400 + 600 = 1000. A total of 0 means unknown, and then only
            // the initial and final progress calls happen.
            val total =
                when {
                    totalBytesHint > 0L -> totalBytesHint
                    body.contentLength() > 0L -> startOffset + body.contentLength()
                    else -> 0L
                }

            var downloaded = startOffset
            // Starting at -1 makes the first chunk always report.
            var lastReportedPercent = -1

            if (downloaded > 0L) {
                onProgress(downloaded, total)
            }

            body.byteStream().use { inputStream ->
                // Append starts at the current file length, which equals the resume offset.
                FileOutputStream(target, /* append = */ downloaded > 0L).use { out ->
                    val buffer = ByteArray(64 * 1024)

                    while (true) {
                        val read = inputStream.read(buffer)

                        if (read == -1) {
                            break
                        }

                        out.write(buffer, 0, read)
                        downloaded += read

                        if (total > 0L) {
                            // Progress fires once per whole-percent change. coerceIn caps the
                            // value at 100 if more bytes arrive than total.
                            val percent = ((downloaded * 100L) / total).toInt().coerceIn(0, 100)

                            if (percent != lastReportedPercent) {
                                onProgress(downloaded, total)
                                lastReportedPercent = percent
                            }
                        }
                    }

                    // This final call reports the end count even when the last chunk did not
                    // change the percent.
                    onProgress(downloaded, total)
                }
            }

            // The count includes the resumed offset. For example, 400 resumed + 500 read = 900
            // against a hint of 1000 throws.
            if (totalBytesHint > 0L && downloaded != totalBytesHint) {
                throw UpdateException("Загрузка оборвалась: размер файла не совпадает.")
            }
        }
    }
}
