/*
 * Holds one booking from a master's day schedule, decoded from JSON whose snake_case keys map to
 * fields, with defaults for absent keys; getters derive time blocking, start minute and the work
 * items.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MasterDayBooking(
    val id: String = "",
    val status: String = "",
    @SerialName("client_name") val clientName: String? = null,
    @SerialName("client_phone") val clientPhone: String? = null,
    @SerialName("service_name") val serviceName: String? = null,
    @SerialName("starts_at") val startsAt: String? = null,
    @SerialName("ends_at") val endsAt: String? = null,
    @SerialName("duration_minutes") val durationMinutes: Int = 0,
    val price: Int = 0,
    val address: String? = null,
    @SerialName("meeting_point") val meetingPoint: String? = null,
    val comment: String? = null,
    val items: List<BookingItem> = emptyList(),
) {
    /**
     * Only these three exact, case-sensitive statuses count as occupying time; any other status
     * string does not block.
     */
    val blocking: Boolean get() = status == "PENDING" || status == "CONFIRMED" || status == "COMPLETED"
    /**
     * The getter passes startsAt to masterClockMinute on every read, so the result is never
     * cached.
     */
    val startMinute: Int get() = masterClockMinute(startsAt)
    /**
     * Keeps items that have a subServiceId and a non-blank name, rebuilding the list on each
     * access.
     */
    val works: List<BookingItem> get() = items.filter { it.subServiceId != null && it.name.isNotBlank() }
}
