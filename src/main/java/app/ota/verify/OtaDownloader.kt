package app.ota.verify

import com.fenveza.core.model.OtaVersionResponse

import androidx.fragment.app.r_2

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.util.Locale

import app.http.j0_2

import w2.n2_2
import w2.p0_2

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
 * The three slots are also used by the key builders and the node-set helpers below.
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

    /**
     * Follow up to three redirects manually, sending the same `Range` header on every hop.
     */
    @Throws(UpdateException::class)
    fun fetchFollowingRedirects(url: mg.s_2, rangeFromOffset: Long?): j0_2 {
        var currentUrl = url

        // At most maxRedirects (3) requests are sent. If the third response is still a redirect,
        // the loop ends and the exception below is thrown.
        repeat(maxRedirects) {
            val client = first as mg.a0_2

            val request =
                mg.d0_2(
                    currentUrl,
                    "GET",
                    r_2(3).let {
                        val rangeStart = rangeFromOffset

                        // A Range header is sent only for a positive offset, so both null and 0
                        // produce a plain full GET.
                        if (rangeStart != null && rangeStart > 0L) {
                            it.s("Range", "bytes=$rangeStart-")
                        }

                        it.e()
                    },
                    null,
                    emptyMap(),
                )

            val response = client.a(request).execute()

            // Only these six codes are followed. Any other status, including 304 and errors, goes
            // back to the caller unchanged.
            when (response.k) {
                300, 301, 302, 303, 307, 308 -> Unit
                else -> return response
            }

            val location = j0_2.f("Location", response)

            // Each redirect response is closed before the next hop. Only the response that is
            // returned stays open, and the caller must close it.
            response.close()

            if (location.isNullOrBlank()) {
                throw UpdateException("Сервер обновлений вернул пустое перенаправление.")
            }

            val config = second as UpdateConfig
            val resolved = currentUrl.h(location)
            currentUrl = mg.v_2.s(resolved?.i, config)
        }

        // This is reached only when all three responses were redirects.
        throw UpdateException("Слишком много перенаправлений при скачивании обновления.")
    }

    /** Adds [node] to the sets selected by [kind]. */
    fun schedule(node: p0_2, kind: w2.c0_2) {
        val firstSet = first as u8.c_2
        val secondSet = second as u8.c_2
        val thirdSet = third as u8.c_2

        // Routing depends on enum ordinals, so reordering the kinds changes which sets a node
        // joins. Kinds 0 and 1 always join the third set as well. Kinds 2 and 3 join only the
        // third set when node.n is set.
        when (kind.ordinal) {
            0 -> {
                firstSet.c(node)
                thirdSet.c(node)
            }
            1 -> {
                secondSet.c(node)
                thirdSet.c(node)
            }
            2 -> if (node.n != null) thirdSet.c(node) else firstSet.c(node)
            3 -> if (node.n != null) thirdSet.c(node) else secondSet.c(node)
            else -> throw b3.e_2()
        }
    }

    @Throws(GeneralSecurityException::class)
    fun buildAesCmacKey(): wa.a_2 {
        // Requires first = parameters, second = key material and third = an optional Int ID
        // requirement. The key material length must equal parameters.b.
        val parameters = first as wa.d_2?
        if (parameters != null) {
            val keyMaterial = second as cc.c_2?
            if (keyMaterial != null) {
                if (parameters.b != (keyMaterial.h as db.a_2).a.size) {
                    throw GeneralSecurityException("Key size mismatch")
                }

                val variant = parameters.d
                val noPrefix = wa.c_2.f

                // An ID requirement must be present exactly when the variant is not the no-prefix
                // one; either mismatch throws.
                if (variant != noPrefix && (third as Int?) == null) {
                    throw GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement")
                }

                if (variant == noPrefix && (third as Int?) != null) {
                    throw GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement")
                }

                // Output prefix: empty, or a marker byte followed by the 4-byte ID requirement.
                val outputPrefix: db.a_2 =
                    if (variant == noPrefix) {
                        db.a_2.a(ByteArray(0))
                    } else if (variant != wa.c_2.e && variant != wa.c_2.d) {
                        if (variant != wa.c_2.c) {
                            throw IllegalStateException("Unknown AesCmacParametersParameters.Variant: " + (first as wa.d_2).d)
                        }
                        // ByteBuffer writes big-endian. For example, ID 0x01020304 gives the 5
                        // bytes 01 01 02 03 04 here and 00 01 02 03 04 for the other two variants.
                        db.a_2.a(ByteBuffer.allocate(5).put(1.toByte()).putInt(third as Int).array())
                    } else {
                        db.a_2.a(ByteBuffer.allocate(5).put(0.toByte()).putInt(third as Int).array())
                    }

                return wa.a_2(first as wa.d_2, outputPrefix)
            }
        }

        throw GeneralSecurityException("Cannot build without parameters and/or key material")
    }

    @Throws(GeneralSecurityException::class)
    fun buildAesCmacParameters(): wa.d_2 {
        // Slots here are key size, tag size and variant, in that order. The first one missing is
        // named in the exception.
        val keySize = first as Int? ?: throw GeneralSecurityException("key size not set")

        if ((second as Int?) == null) {
            throw GeneralSecurityException("tag size not set")
        }

        if ((third as wa.c_2?) == null) {
            throw GeneralSecurityException("variant not set")
        }

        return wa.d_2(keySize, second as Int, third as wa.c_2)
    }

    @Throws(GeneralSecurityException::class)
    fun buildHmacKey(): wa.l_2 {
        // This follows the same rules as buildAesCmacKey, with the HMAC parameter and variant
        // types.
        val parameters = first as wa.m_2?
        if (parameters != null) {
            val keyMaterial = second as cc.c_2?
            if (keyMaterial != null) {
                if (parameters.b != (keyMaterial.h as db.a_2).a.size) {
                    throw GeneralSecurityException("Key size mismatch")
                }

                val variant = parameters.d
                val noPrefix = wa.c_2.o

                if (variant != noPrefix && (third as Int?) == null) {
                    throw GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement")
                }

                if (variant == noPrefix && (third as Int?) != null) {
                    throw GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement")
                }

                // Output prefix: empty, or a marker byte followed by the 4-byte ID requirement.
                val outputPrefix: db.a_2 =
                    if (variant == noPrefix) {
                        db.a_2.a(ByteArray(0))
                    } else if (variant != wa.c_2.n && variant != wa.c_2.m) {
                        if (variant != wa.c_2.l) {
                            throw IllegalStateException("Unknown HmacParameters.Variant: " + (first as wa.m_2).d)
                        }
                        // This builds the same 5-byte layout as the CMAC key: marker 1 here and 0
                        // for the other two variants, then the big-endian ID.
                        db.a_2.a(ByteBuffer.allocate(5).put(1.toByte()).putInt(third as Int).array())
                    } else {
                        db.a_2.a(ByteBuffer.allocate(5).put(0.toByte()).putInt(third as Int).array())
                    }

                return wa.l_2(first as wa.m_2, outputPrefix)
            }
        }

        throw GeneralSecurityException("Cannot build without parameters and/or key material")
    }

    /**
     * This is true only for a node with n set that sits in the first or second set. The third set
     * is not consulted.
     */
    fun isScheduled(node: p0_2): Boolean {
        val detached = node.n == null
        val queued =
            ((first as u8.c_2).c as n2_2).contains(node) ||
                ((second as u8.c_2).c as n2_2).contains(node)

        return !detached && queued
    }

    /**
     * This is true if any of the three sets holds at least one node.
     */
    fun hasPending(): Boolean =
        !(
            ((first as u8.c_2).c as n2_2).isEmpty() &&
                ((third as u8.c_2).c as n2_2).isEmpty() &&
                ((second as u8.c_2).c as n2_2).isEmpty()
        )

    @Throws(InvalidAlgorithmParameterException::class)
    fun setKeySizeBytes(keySizeBytes: Int) {
        // Only 16 or 32 bytes are accepted. The message reports bits, so 24 is reported as
        // "Invalid key size 192".
        if (keySizeBytes != 16 && keySizeBytes != 32) {
            throw InvalidAlgorithmParameterException(
                String.format(
                    "Invalid key size %d; only 128-bit and 256-bit AES keys are supported",
                    keySizeBytes * 8,
                ),
            )
        }

        // This overwrites whatever the first slot held before.
        first = keySizeBytes
    }

    companion object {
        private const val maxRedirects = 3

        /** Try to resume the partial file; otherwise delete it and fall back to a fresh GET. */
        @JvmStatic
        @Throws(UpdateException::class)
        fun resumeOrRestart(
            downloader: OtaDownloader,
            url: mg.s_2,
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
            if (resumed.k == HttpURLConnection.HTTP_PARTIAL) {
                val rangeHeader = j0_2.f("Content-Range", resumed)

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
            if (!response.g()) {
                throw UpdateException("Сервер обновлений ответил кодом ${response.k}.")
            }

            val body = response.n ?: throw UpdateException("Сервер обновлений вернул пустой файл.")

            val startOffset = download.offset
            // The hint wins when it is positive. Otherwise the total is the resumed offset plus
            // body.f(), for example 400 + 600 = 1000. A total of 0 means unknown, and then only
            // the initial and final progress calls happen.
            val total =
                when {
                    totalBytesHint > 0L -> totalBytesHint
                    body.f() > 0L -> startOffset + body.f()
                    else -> 0L
                }

            var downloaded = startOffset
            // Starting at -1 makes the first chunk always report.
            var lastReportedPercent = -1

            if (downloaded > 0L) {
                onProgress(downloaded, total)
            }

            body.i0().n0().use { inputStream ->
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
