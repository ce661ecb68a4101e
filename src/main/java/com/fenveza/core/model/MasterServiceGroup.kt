/*
 * Holds one service entry that kotlinx.serialization reads from or writes to JSON, mapping
 * snake_case keys onto the camelCase properties.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so keys absent from the input decode to zero, empty or false, and
 * only cityName may be null.
 */
@Serializable
data class MasterServiceGroup(
    @SerialName("service_id") val serviceId: Int = 0,
    val name: String = "",
    val category: String = "",
    @SerialName("city_id") val cityId: Int = 0,
    @SerialName("city_name") val cityName: String? = null,
    val address: String = "",
    @SerialName("on_site") val onSite: Boolean = false,
    @SerialName("travel_cities") val travelCities: List<MasterPlaceCity> = emptyList(),
    @SerialName("has_schedule") val hasSchedule: Boolean = false,
    @SerialName("schedule_summary") val scheduleSummary: String = "",
)
