/*
 * Serializable page of catalog services with two integer counts read from the masters_total and
 * nearby_km keys.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Absent JSON keys fall back to an empty list and zeros.
 */
@Serializable
data class CatalogServicesPage(
    val items: List<CatalogService> = emptyList(),
    @SerialName("masters_total") val mastersTotal: Int = 0,
    @SerialName("nearby_km") val nearbyKm: Int = 0,
    /** true, якщо відповідь узята з кешу; не серіалізується. */
    @Transient val fromCache: Boolean = false,
)
