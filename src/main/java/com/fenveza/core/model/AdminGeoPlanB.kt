/*
 * Serializable admin geo plan B payload; missing fields decode as empty or zero, and wikiUrl maps
 * to the wiki_url key.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdminGeoPlanB(
    val query: String = "",
    val url: String = "",
    val mirror: String = "",
    val urls: List<AdminGeoPlanBUrl> = emptyList(),
    val zones: Int = 0,
    @SerialName("wiki_url") val wikiUrl: String = "",
)
