/*
 * Carries one required timezone string; decoding JSON without that key throws.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class MasterTimezoneUpdate(
    val timezone: String,
)
