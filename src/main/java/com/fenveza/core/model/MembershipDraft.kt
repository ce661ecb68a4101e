/*
 * Serializable form data for a membership application; every field has a default, so an empty
 * draft can be built.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MembershipDraft(
    val name: String = "",
    val phone: String = "",
    val direction: String = "",
    @SerialName("experience_years") val experienceYears: Int = 0,
    val about: String = "",
    val services: List<String> = emptyList(),
)
