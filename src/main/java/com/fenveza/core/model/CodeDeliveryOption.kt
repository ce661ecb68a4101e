/*
 * Serializable record of four required fields, with etaSeconds read from the eta_seconds key as an
 * Int.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CodeDeliveryOption(
    val via: String,
    val channel: String,
    @SerialName("eta_seconds") val etaSeconds: Int,
    val hint: String,
)
