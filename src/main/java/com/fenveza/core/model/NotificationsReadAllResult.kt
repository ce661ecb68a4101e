/*
 * Two serializable counts, updated and unread_total, each defaulting to zero when the input omits
 * it.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NotificationsReadAllResult(
    val updated: Int = 0,
    @SerialName("unread_total") val unreadTotal: Int = 0,
)
