/*
 * Setup payload in which secret and otpauth_uri are required, while algorithm, digits and period
 * default to SHA1, 6 and 30 when absent.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TotpSetup(
    val secret: String,
    @SerialName("otpauth_uri") val otpauthUri: String,
    val algorithm: String = "SHA1",
    val digits: Int = 6,
    val period: Int = 30
)
