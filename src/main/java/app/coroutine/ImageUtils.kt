package app.coroutine

import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.image.request.ImageRequest
import app.image.request.UData
import app.io.FilePath

/**
 * URI, image and extras helpers.
 */
abstract class ImageUtils {

    companion object {

        /** An extras key whose default value is `true`. */
        @JvmField
        val ENABLED = Magnitude(true)

        /** Parses [s] into a [ReferenceString], percent-decoding its scheme, authority and path. */
        fun parseUri(s: String): ReferenceString {
            val separator = FilePath.DIRECTORY_SEPARATOR
            // Non-'/' separators are rewritten to '/' so the scan below only looks for '/'.
            val uriString = if (separator != "/") {
                s.replace(separator, "/")
            } else {
                s
            }

            // This stays true until a '/' or "://" is seen. After that, a ':' no longer ends a
            // scheme.
            var collectingPathBeforeFragment = true

            var schemeEnd = -1
            var authorityStart = -1
            var pathStart = -1
            var queryStart = -1
            var fragmentStart = -1

            // Parse the URI character by character.
            var i = 0
            while (i < uriString.length) {
                when (uriString[i]) {
                    '?' -> if (queryStart == -1 && fragmentStart == -1) queryStart = i + 1
                    '/' -> if (pathStart == -1 && queryStart == -1 && fragmentStart == -1) {
                        collectingPathBeforeFragment = false
                        // Without an authority, the path starts at index 0, so "a/b" yields path
                        // "a/b". With an authority, the path starts at the slash.
                        pathStart = if (authorityStart == -1) 0 else i
                    }
                    ':' -> if (collectingPathBeforeFragment && queryStart == -1 && fragmentStart == -1) {
                        if (i + 2 < s.length && s[i + 1] == '/' && s[i + 2] == '/') {
                            collectingPathBeforeFragment = false
                            schemeEnd = i
                            i += 2
                            authorityStart = i + 1
                        } else if (uriString == s) {
                            collectingPathBeforeFragment = false
                            schemeEnd = i
                            pathStart = i + 1
                            i++
                            authorityStart = i
                        }
                    }
                    '#' -> if (fragmentStart == -1) {
                        fragmentStart = i + 1
                    }
                }
                i++
            }

            // Compute the end of each part.
            val queryEnd = minOf(if (fragmentStart == -1) Int.MAX_VALUE else fragmentStart - 1, uriString.length)
            val pathEnd = minOf(if (queryStart == -1) Int.MAX_VALUE else queryStart - 1, queryEnd)
            val scheme: String?
            val authority: String?
            if (authorityStart != -1) {
                scheme = uriString.substring(0, schemeEnd)
                authority = uriString.substring(
                    authorityStart,
                    minOf(if (pathStart != -1) pathStart else Int.MAX_VALUE, pathEnd)
                )
            } else {
                authority = null
                scheme = null
            }
            val path = if (pathStart != -1) uriString.substring(pathStart, pathEnd) else null
            val query = if (queryStart != -1) uriString.substring(queryStart, queryEnd) else null
            val fragment = if (fragmentStart != -1) uriString.substring(fragmentStart, uriString.length) else null

            // One buffer for the longest part; a percent escape always shortens it by two chars.
            val temp = ByteArray(
                maxOf(
                    0,
                    maxOf(
                        scheme?.length ?: 0,
                        maxOf(
                            authority?.length ?: 0,
                            maxOf(path?.length ?: 0, maxOf(query?.length ?: 0, fragment?.length ?: 0))
                        )
                    ) - 2
                )
            )
            val decodedScheme = scheme?.let { percentDecode(it, temp) }
            val decodedAuthority = authority?.let { percentDecode(it, temp) }
            val decodedPath = path?.let { percentDecode(it, temp) }
            if (query != null) {
                percentDecode(query, temp)
            }
            if (fragment != null) {
                percentDecode(fragment, temp)
            }

            // Only the scheme, authority and path are stored; the query and fragment are not kept.
            return ReferenceString(uriString, separator, decodedScheme, decodedAuthority, decodedPath)
        }

        /** Decodes `%XX` escapes in [s] using [temp] as scratch space; returns [s] if nothing was decoded. */
        fun percentDecode(s: String, temp: ByteArray): String {
            val length = s.length
            val max = maxOf(0, length - 2) // Need at least 2 chars left.
            var decodedLength = 0
            var i = 0
            while (true) {
                // Fewer than three chars remain, so no escape can start. If every char was copied
                // one to one, the original string is returned.
                if (i >= max) {
                    if (i == decodedLength) {
                        return s
                    }
                    if (i >= length) {
                        // The buffer is decoded as UTF-8. For example, "a%20b" becomes "a b".
                        return temp.decodeToString(0, decodedLength)
                    }
                } else if (s[i] == '%') {
                    try {
                        // Try to parse the next two chars as an encoded byte.
                        temp[decodedLength] = s.substring(i + 1, i + 3).toInt(16).toByte()
                        decodedLength++
                        i += 3
                        continue
                    } catch (_: NumberFormatException) {
                        // Fall through and copy the percent char as-is.
                    }
                }
                // Each char is stored as the low byte of its code.
                temp[decodedLength] = s[i].code.toByte()
                decodedLength++
                i++
            }
        }

        /**
         * Joins the path segments of [uri] with its separator, keeping a leading separator.
         * Returns null if there are no segments.
         */
        fun joinPath(uri: ReferenceString): kotlin.String? {
            val segments = splitPath(uri)
            val separator = uri.separator
            return when {
                segments.isEmpty() -> null
                else -> {
                    // Segments are non-empty only when the path is non-null. Example: "/a//b/"
                    // joins to "/a/b"; repeated and trailing separators are dropped.
                    val initialSlash = if (uri.path!!.startsWith(separator)) separator else ""
                    segments.joinToString(separator = uri.separator, prefix = initialSlash)
                }
            }
        }

        /**
         * Splits the path of [uri] on '/' into its non-empty segments.
         */
        fun splitPath(uri: ReferenceString): List<kotlin.String> {
            val path = uri.path ?: return emptyList()
            val result = mutableListOf<kotlin.String>()
            // Starting at -1 makes the first segment begin at index 0. Splitting is on '/',
            // matching parseUri's normalization.
            var segmentStart = -1
            while (segmentStart < path.length) {
                var segmentEnd = path.indexOf('/', segmentStart + 1)
                if (segmentEnd == -1) segmentEnd = path.length
                path.substring(segmentStart + 1, segmentEnd)
                    .takeIf(kotlin.String::isNotEmpty)?.let { result.add(it) }
                segmentStart = segmentEnd
            }
            return result
        }

        /**
         * Builds a `file:` [ReferenceString] for [path].
         */
        fun toFileUri(path: String?): ReferenceString {
            val separator = FilePath.DIRECTORY_SEPARATOR
            // This yields "file:" plus the path, with no "//" and no authority. A null path yields
            // just "file:". The path is neither encoded nor normalized.
            val uri = buildString {
                append("file")
                append(':')
                path?.let(::append)
            }

            return ReferenceString(uri, separator, "file", null, path)
        }

        /**
         * Returns the value for [key] from the extras of [options], or the key's default.
         */
        fun getOption(options: UData, key: Magnitude): Any? = options.extras.data[key] ?: key.defaultValue

        /**
         * Returns the value for [key] from the request's extras, then its defaults' extras,
         * else the key's default.
         */
        fun getExtra(request: ImageRequest, key: Magnitude): Any? =
            request.extras.data[key] ?: request.defaults.extras.data[key] ?: key.defaultValue

        /** Wraps [drawable] as a [CanvasDrawable]. */
        fun toImage(drawable: Drawable): CanvasDrawable {
            // Bitmap drawables are unwrapped to their bitmap, and all other drawables are kept
            // whole.
            return when (drawable) {
                is BitmapDrawable -> BookingActions(drawable.bitmap)
                else -> AttachmentContext(drawable)
            }
        }

        /**
         * Converts [image] to a [Drawable].
         */
        fun toDrawable(
            image: CanvasDrawable,
            resources: Resources,
        ): Drawable {
            // Bitmaps are rewrapped with the given resources, which sets their target density.
            // Other image kinds are wrapped in BookingStep.
            return when (image) {
                is AttachmentContext -> image.drawable
                is BookingActions -> BitmapDrawable(
                    /* res = */ resources,
                    /* bitmap = */ image.bitmap,
                )
                else -> BookingStep(0, image)
            }
        }
    }
}
