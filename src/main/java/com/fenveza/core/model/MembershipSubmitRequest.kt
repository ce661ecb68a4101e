/*
 * Carries a membership submission as a serializable payload built from six form fields.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only experienceYears is renamed on the wire, to experience_years; the other fields serialize
 * under their property names.
 */
@Serializable
data class MembershipSubmitRequest(
    val name: String,
    val phone: String,
    val direction: String,
    @SerialName("experience_years") val experienceYears: Int,
    val about: String,
    val services: List<String>,
)
