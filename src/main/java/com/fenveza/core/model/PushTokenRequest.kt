/*
 * Serializable request body that registers a push token with its platform; the optional
 * clientToken and app fields default to null.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PushTokenRequest(
    val token: String,
    val platform: String,
    @SerialName("client_token") val clientToken: String? = null,
    val app: String? = null
)
