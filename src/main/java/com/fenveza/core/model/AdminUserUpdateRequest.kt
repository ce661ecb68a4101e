package com.fenveza.core.model

import kotlinx.serialization.Serializable

/**
 * Admin — обновление полей клиента.
 */
@Serializable
data class AdminUserUpdateRequest(
    val name: String? = null,
    val phone: String? = null,
    val email: String? = null,
)
