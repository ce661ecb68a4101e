package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Пользователь для админки. */
@Serializable
data class AdminUser(
    val id: Int,
    val name: String = "",
    val phone: String? = null,
    val email: String? = null,
    val role: String = "client",
    val blocked: Boolean = false,
    @SerialName("block_reason") val blockReason: String? = null,
    @SerialName("created_at") val createdAt: String? = null,
    @SerialName("last_login_at") val lastLoginAt: String? = null,
    @SerialName("avatar_url") val avatarUrl: String? = null,
    @SerialName("email_verified_at") val emailVerifiedAt: String? = null,
)
