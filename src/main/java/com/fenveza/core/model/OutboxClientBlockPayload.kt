/*
 * Holds a client ID and blocked flag; reason is optional and decodes to null when absent.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OutboxClientBlockPayload(
	@SerialName("client_id") val clientId: String,
	val blocked: Boolean,
	val reason: String? = null,
)
