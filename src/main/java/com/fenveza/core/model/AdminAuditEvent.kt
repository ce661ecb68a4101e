/*
 * Serializable admin audit event decoded from JSON with snake_case keys.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Decoding fails without id, action or admin; details stays raw JSON as a JsonElement.
 */
@Serializable
data class AdminAuditEvent(
    val id: Int,
    val action: String,
    @SerialName("entity_type") val entityType: String? = null,
    @SerialName("entity_id") val entityId: Int? = null,
    val admin: AdminPrincipal,
    val target: AdminPrincipal? = null,
    val details: JsonElement? = null,
    @SerialName("created_at") val createdAt: String? = null,
)
