/*
 * Serializable record of a folder, affected uids, count and action; absent keys decode to these
 * defaults, with seen null.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminMailBulkResult(
    val folder: String = "",
    val uids: List<Int> = emptyList(),
    val count: Int = 0,
    val action: String = "",
    val trash: String = "",
    val seen: Boolean? = null
)
