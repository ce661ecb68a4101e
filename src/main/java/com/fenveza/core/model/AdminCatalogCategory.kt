/*
 * Holds one catalog category decoded from JSON by kotlinx.serialization, with its usage counters,
 * deletion status and nested services.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id has no default, so JSON without it fails to decode; any other missing key takes its
 * default, and snake_case keys map to properties through SerialName.
 */
@Serializable
data class AdminCatalogCategory(
    val id: Int,
    val name: String = "",
    val icon: String? = null,
    @SerialName("is_active") val isActive: Boolean = true,
    @SerialName("services_count") val servicesCount: Int = 0,
    @SerialName("works_count") val worksCount: Int = 0,
    @SerialName("active_works") val activeWorks: Int = 0,
    @SerialName("masters_count") val mastersCount: Int = 0,
    @SerialName("bookings_count") val bookingsCount: Int = 0,
    @SerialName("volume_units") val volumeUnits: List<String> = emptyList(),
    @SerialName("can_delete") val canDelete: Boolean = false,
    @SerialName("delete_blocker") val deleteBlocker: String? = null,
    val services: List<AdminCatalogService> = emptyList(),
)
