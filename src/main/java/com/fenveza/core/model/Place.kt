package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A location entry.
 */
@Serializable
data class Place(
    val name: String = "",
    val place: String = "",
    val lat: Double = 0.0,
    val lon: Double = 0.0,
    val km: Double? = null,
    @SerialName("city_id") val cityId: Int? = null,
    val ours: Boolean = false,
    val masters: Int? = null,
) {
    /** Only places with a `city_id` are selectable. */
    val selectable: Boolean get() = cityId != null
}
