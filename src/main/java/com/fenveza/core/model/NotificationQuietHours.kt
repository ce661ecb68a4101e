/*
 * Serializable quiet-hours settings: off by default, with from and to as optional strings.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class NotificationQuietHours(
    val enabled: Boolean = false,
    val from: String? = null,
    val to: String? = null,
)
