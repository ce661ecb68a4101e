/*
 * Holds one reply text as a kotlinx-serializable object with a single required message field.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class SupportReplyRequest(
    val message: String,
)
