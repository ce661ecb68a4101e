/*
 * Holds one complaint decoded from JSON; every field has a default, so a payload missing keys
 * still decodes.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Complaint(
    val id: Long = 0L,
    val status: String = "",
    val reason: String = "",
    @SerialName("reason_title") val reasonTitle: String = "",
    val comment: String? = null,
    @SerialName("created_at") val createdAt: String? = null
)
