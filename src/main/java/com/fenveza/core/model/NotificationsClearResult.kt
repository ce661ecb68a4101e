/*
 * Serializable holder for a deleted count, which decodes as 0 when the field is absent.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class NotificationsClearResult(
    val deleted: Int = 0
)
