package app.ota.verify

import app.http.j0_2

/**
 * Data class: equals, hashCode and copy cover both response and offset.
 */
data class DownloadSession(
    val response: j0_2,
    val offset: Long
)
