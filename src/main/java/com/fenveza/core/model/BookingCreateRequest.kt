/*
 * Holds the data sent to create a booking, and kotlinx serialization writes each field under the
 * snake_case key given in its SerialName.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only masterId, serviceId and startsAt are required; the optional fields default to null, and
 * items defaults to an empty list.
 */
@Serializable
data class BookingCreateRequest(
    @SerialName("master_id") val masterId: Int,
    @SerialName("service_id") val serviceId: Int,
    @SerialName("starts_at") val startsAt: String,
    @SerialName("duration_minutes") val durationMinutes: Int? = null,
    val comment: String? = null,
    val address: String? = null,
    val price: Int? = null,
    @SerialName("client_uuid") val clientUuid: String? = null,
    val client: BookingClientInput? = null,
    val items: List<BookingItemInput> = emptyList(),
)
