/*
 * Holds recovery codes and an optional status; if either field is missing from the JSON, it
 * defaults to an empty list or null.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TotpResult(
    @SerialName("recovery_codes") val recoveryCodes: List<String> = emptyList(),
    val status: TotpStatus? = null
)
