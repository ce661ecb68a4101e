/*
 * Pairs a date string with its slots; absent fields decode as empty.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class BookingSlotsDay(val date: String = "", val slots: List<BookingSlot> = emptyList())
