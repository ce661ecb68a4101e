/*
 * Serializable payload carrying a blocked flag and an optional reason defaulting to null.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class MasterClientBlockRequest(
    val blocked: Boolean,
    val reason: String? = null,
)
