/*
 * Sealed result of form validation: ValidForm holds accepted values, InvalidForm holds per-field
 * errors.
 */
package com.fenveza.feature.auth

public sealed interface FormValidationResult
