/*
 * Booking counts by category, each zero when absent from the serialized data; noShow is read from
 * the key no_show.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdminBookingsStats(
    val total: Int = 0,
    val today: Int = 0,
    val upcoming: Int = 0,
    val pending: Int = 0,
    val confirmed: Int = 0,
    val completed: Int = 0,
    val canceled: Int = 0,
    @SerialName("no_show") val noShow: Int = 0,
)
