/*
 * Serializable pair of reminder flags under snake_case JSON names; either flag missing from the
 * input decodes as true.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NotificationReminderPreferences(
    @SerialName("evening_before") val eveningBefore: Boolean = true,
    @SerialName("two_hours_before") val twoHoursBefore: Boolean = true
)
