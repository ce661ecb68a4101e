/*
 * Holds an account decoded with kotlinx.serialization; snake_case keys map through SerialName, and
 * every field but id has a default.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Account(
    val id: String,
    val phone: String? = null,
    val name: String? = null,
    val email: String? = null,
    @SerialName("email_verified") val emailVerified: Boolean = false,
    val roles: List<AccountRole> = emptyList(),
    @SerialName("avatar_url") val avatarUrl: String? = null,
    @SerialName("created_at") val createdAt: String? = null,
) {
    /**
     * Returns emailVerified unchanged and adds no logic.
     */
    val isEmailVerified: Boolean
        get() = emailVerified
}
