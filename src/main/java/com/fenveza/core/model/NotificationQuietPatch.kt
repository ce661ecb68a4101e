/*
 * Quiet-hours patch where, unlike NotificationQuietHours, enabled is also nullable, so every field
 * may be omitted.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class NotificationQuietPatch(
    val enabled: Boolean? = null,
    val from: String? = null,
    val to: String? = null,
)
