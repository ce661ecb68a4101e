package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Город выбранного места. */
@Serializable
data class MasterPlaceCity(
    @SerialName("city_id")
    val cityId: Int = 0,
    val name: String = "",
)
