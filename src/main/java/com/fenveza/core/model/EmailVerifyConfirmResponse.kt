/*
 * Serializable response pairing an email with its verified flag and an optional account.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EmailVerifyConfirmResponse(
    val email: String,
    @SerialName("email_verified") val emailVerified: Boolean,
    val account: Account? = null
)
