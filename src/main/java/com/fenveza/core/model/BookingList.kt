/*
 * Serializable list of bookings that is empty when items is absent; fromCache is @Transient, so it
 * stays out of JSON and is false after decoding.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class BookingList(
    val items: List<BookingDetail> = emptyList(),
    @Transient val fromCache: Boolean = false,
)
