/*
 * Builds image cache keys from an ImageUri, and the constructor's type picks the rule. With 0,
 * only android.resource URIs get a key, and the night-mode bits are added to it. With 1, only
 * local file paths get a key, and only when the last-modified option is on. Any other value uses
 * the URI string as is. A null key means the data is not cached.
 */
package image.keys

import android.content.res.Configuration
import paths.toFilePath
import app.image.request.ImageOptions
import app.image.request.TransformDefaults
import uri.ImageUri
import app.coroutine.ImageUtils

class ImageKeyer(val type: Int) : Keyer<Any> {

    override fun key(data: Any, options: ImageOptions): String? {
        return when (type) {
            0 -> {
                data as ImageUri
                if (data.scheme == "android.resource") {
                    val configuration = options.context.resources.configuration

                    // The night bits put light and dark variants of one resource under different
                    // keys; in dark mode this is UI_MODE_NIGHT_YES, 32, giving "<uri>:32".
                    val nightMode = configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK

                    "$data:$nightMode"
                } else null
            }
            1 -> {
                data as ImageUri

                val scheme = data.scheme
                when {
                    // A scheme such as http gets no key; a null scheme is treated like file.
                    scheme != null && scheme != "file" -> null
                    data.path == null -> null
                    // No key for assets.
                    scheme == "file" &&
                        ImageUtils.splitPath(data).first() == "android_asset" -> null
                    // Use the last modified time for local files when the option is set.
                    else -> if (ImageUtils.getOption(options, TransformDefaults.addLastModifiedToFileCacheKey)) {
                        ImageUtils.joinPath(data)?.let { path ->
                            val lastModified = options.fileSystem.metadata(path.toFilePath()).lastModifiedAtMillis
                            "$data-$lastModified"
                        }
                    } else null
                }
            }
            else -> {
                data as ImageUri
                data.uriString
            }
        }
    }
}
