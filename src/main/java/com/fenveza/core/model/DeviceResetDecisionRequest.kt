/*
 * Serializable body holding an optional reason, which defaults to null.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class DeviceResetDecisionRequest(
    val reason: String? = null
)
