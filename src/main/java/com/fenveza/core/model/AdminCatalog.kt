/*
 * Serializable admin catalog in which every field has a default, so keys missing from the input
 * still decode.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdminCatalog(
    val categories: List<AdminCatalogCategory> = emptyList(),
    val stats: AdminCatalogStats? = null,
    @SerialName("payment_types") val paymentTypes: List<AdminCatalogOption> = emptyList(),
    @SerialName("volume_units") val volumeUnits: List<AdminCatalogOption> = emptyList(),
)
