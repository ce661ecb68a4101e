/*
 * Serializable response body holding a single cancelled flag.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class EmailVerifyCancelResponse(
    val cancelled: Boolean
)
