/*
 * Failed validation holding one optional error text per field; null means that field had no error.
 */
package com.fenveza.feature.auth

public data class InvalidForm(
    val phoneError: String?,
    val emailError: String?,
    val consentError: String?,
) : FormValidationResult {
    override fun toString(): String =
        "Invalid(phoneError=$phoneError, emailError=$emailError, consentError=$consentError)"
}
