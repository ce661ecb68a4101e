/*
 * Serializable admin session: a token, its expiry as text and as seconds, the admin principal, and
 * optional access and refresh tokens.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The two optional tokens default to null, so JSON that omits them still decodes.
 */
@Serializable
data class AdminSession(
    val token: String,
    @SerialName("expires_at") val expiresAt: String,
    @SerialName("ttl_seconds") val ttlSeconds: Long,
    val admin: AdminPrincipal,
    @SerialName("access_token") val accessToken: String? = null,
    @SerialName("refresh_token") val refreshToken: String? = null,
)
