/*
 * Serializable request applying one action to several message uids in one folder; with no
 * defaults, every key is required when decoding.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminMailBulkRequest(
    val folder: String,
    val uids: List<Int>,
    val action: String,
)
