/*
 * Serializable request body that carries only the push token to remove.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class PushTokenRemoveRequest(
    val token: String,
)
