/*
 * Serializable support ticket user; absent fields decode to zero id, empty name and unblocked.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class SupportTicketUser(
    val id: Int = 0,
    val name: String = "",
    val blocked: Boolean = false,
)
