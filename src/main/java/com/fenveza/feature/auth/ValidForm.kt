/*
 * Successful validation holding the accepted phone and email; toString prints it as Valid(...).
 */
package com.fenveza.feature.auth

public data class ValidForm(
    public val phone: String,
    public val email: String,
) : FormValidationResult {
    override fun toString(): String = "Valid(phone=$phone, email=$email)"
}
