package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Операция синхронизации по одному действию; status по умолчанию PENDING.
 */
@Serializable
data class SyncOperation(
    @SerialName("client_uuid") val clientUuid: String = "",
    val status: String = "PENDING",
    val code: String? = null,
    val result: JsonElement? = null,
    @SerialName("updated_at") val updatedAt: String? = null,
)
