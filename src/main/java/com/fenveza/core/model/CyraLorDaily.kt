/*
 * Serializable per-date income record; the JSON key income_minor maps to incomeMinor, which
 * defaults to zero.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CyraLorDaily(
    val date: String = "",
    @SerialName("income_minor") val incomeMinor: Int = 0,
)
