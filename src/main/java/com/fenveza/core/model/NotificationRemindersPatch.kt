/*
 * Nullable counterpart of the reminder flags; each defaults to null, so an omitted flag stays
 * distinct from an explicit false.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NotificationRemindersPatch(
    @SerialName("evening_before") val eveningBefore: Boolean? = null,
    @SerialName("two_hours_before") val twoHoursBefore: Boolean? = null
)
