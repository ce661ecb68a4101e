/*
 * Carries a service-place payload: a required mode plus two optional location sets, one plain and
 * one work-prefixed.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field except mode defaults to null, and SerialName maps the camelCase properties to
 * snake_case keys.
 */
@Serializable
data class MasterServicePlaceRequest(
    val mode: String,
    @SerialName("city_id") val cityId: Int? = null,
    val address: String? = null,
    @SerialName("travel_city_ids") val travelCityIds: List<Int>? = null,
    @SerialName("work_city_id") val workCityId: Int? = null,
    @SerialName("work_address") val workAddress: String? = null,
    @SerialName("work_travel_city_ids") val workTravelCityIds: List<Int>? = null
)
