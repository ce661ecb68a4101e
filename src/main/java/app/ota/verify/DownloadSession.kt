/*
 * Bundles an OkHttp response together with a Long offset value.
 */
package app.ota.verify

import okhttp3.Response as j0_2

data class DownloadSession(
    val response: j0_2,
    val offset: Long
)
