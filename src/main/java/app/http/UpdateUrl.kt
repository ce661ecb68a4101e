package app.http

import app.ota.verify.UpdateConfig
import app.ota.verify.UpdateException
import java.util.Locale
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

@Throws(UpdateException::class)
fun parseUpdateUrl(url: String?, config: UpdateConfig): HttpUrl {
    var result: HttpUrl? = null
    if (url != null) {
        var parsed: HttpUrl? = null
        try {
            parsed = url.toHttpUrl()
        } catch (e: IllegalArgumentException) {
            // A malformed URL is rejected below
        }
        // The scheme is compared exactly, so plain http is rejected.
        if (parsed != null && parsed.scheme == "https") {
            val host = parsed.host
            // The configured host is lowercased with Locale.ROOT so the comparison does not depend
            // on the device locale.
            if (host == config.trustedHost.lowercase(Locale.ROOT)) {
                if (parsed.encodedPath.startsWith("/dist/") && parsed.encodedPath.endsWith(".apk")) {
                    // Paths that step out of the dist folder are not accepted
                    if (parsed.pathSegments.none { it == ".." }) {
                        result = parsed
                    }
                }
            }
        }
    }
    if (result == null) {
        throw UpdateException("Ссылка на обновление недопустима.")
    }
    return result
}
