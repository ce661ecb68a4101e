package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One booking as the booking endpoints return it. Every field has a default, so absent keys still
 * decode. version is the tag sent back as If-Match on changes.
 */
@Serializable
data class BookingDetail(
    val id: String = "",
    val status: String = "",
    val version: String = "",
    @SerialName("master_id") val masterId: String = "",
    @SerialName("service_id") val serviceId: String = "",
    @SerialName("starts_at") val startsAt: String? = null,
    @SerialName("ends_at") val endsAt: String? = null,
    @SerialName("duration_minutes") val durationMinutes: Int = 0,
    val price: Int = 0,
    @SerialName("master_name") val masterName: String? = null,
    @SerialName("service_name") val serviceName: String? = null,
    val address: String? = null,
    @SerialName("meeting_point") val meetingPoint: String? = null,
    val comment: String? = null,
    val timezone: BookingTimezone? = null,
    val client: BookingClient = BookingClient(),
    val items: List<BookingItem> = emptyList(),
    @SerialName("review_id") val reviewId: String? = null,
    @SerialName("review_deleted") val reviewDeleted: Boolean = false,
    @SerialName("created_by") val createdBy: String? = null,
    @SerialName("can_confirm") val canConfirm: Boolean = false,
    @SerialName("can_complete") val canComplete: Boolean = false,
    /** True when the master may name the visit's client. */
    @SerialName("can_set_client") val canSetClient: Boolean = false,
    /** True once the booking can no longer change (completed, cancelled, declined). */
    val terminal: Boolean = false,
) {
    /** The start as sent, used for ordering lists. */
    val dateTime: String? get() = startsAt
}
