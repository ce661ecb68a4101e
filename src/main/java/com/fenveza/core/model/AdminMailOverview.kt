/*
 * Holds a mailbox summary decoded by kotlinx.serialization: address, unread total, folders, and
 * unread counts keyed by string.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so missing JSON keys still decode. The key unread_total maps to
 * unreadTotal.
 */
@Serializable
data class AdminMailOverview(
    val address: String = "",
    @SerialName("unread_total") val unreadTotal: Int = 0,
    val folders: List<AdminMailFolder> = emptyList(),
    val unread: Map<String, Int> = emptyMap(),
)
