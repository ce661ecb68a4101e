/*
 * Serializable list of booking days; a missing days field decodes as empty.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class BookingSlots(val days: List<BookingSlotsDay> = emptyList())
