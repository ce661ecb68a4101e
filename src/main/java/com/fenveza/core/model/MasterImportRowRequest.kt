/*
 * Serializable request for one imported booking row with snake_case JSON keys: master and service
 * ids, start time as text, client details, a client UUID, and items, empty when absent.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MasterImportRowRequest(
    @SerialName("master_id") val masterId: Int,
    @SerialName("service_id") val serviceId: Int,
    @SerialName("starts_at") val startsAt: String,
    val client: BookingClientInput,
    val items: List<BookingItemInput> = emptyList(),
    @SerialName("client_uuid") val clientUuid: String,
)
