/*
 * Serializable update of notification preferences: a required disabled list, plus optional
 * reminder and quiet-hours patches that default to null.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class NotificationPreferencesUpdate(
    val disabled: List<String>,
    val reminders: NotificationRemindersPatch? = null,
    val quiet: NotificationQuietPatch? = null,
)
