/*
 * Serializable notification settings: the JSON key global_disabled fills globalDisabled, and any
 * omitted field decodes to an empty list or a no-argument reminders or quiet-hours instance.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NotificationPreferences(
    val disabled: List<String> = emptyList(),
    @SerialName("global_disabled") val globalDisabled: List<String> = emptyList(),
    val reminders: NotificationReminderPreferences = NotificationReminderPreferences(),
    val quiet: NotificationQuietHours = NotificationQuietHours(),
)
