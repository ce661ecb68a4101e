/*
 * Serializable id and name pair where either field may be absent from decoded input and then takes
 * its declared default.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class SupportTicketAssignee(
    val id: Int = 0,
    val name: String = "",
)
