/*
 * Serializable payload pairing a client id, encoded as "client_id", with an optional note.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OutboxClientNotePayload(
    @SerialName("client_id") val clientId: String,
    val note: String? = null
)
