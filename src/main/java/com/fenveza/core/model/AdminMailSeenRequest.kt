/*
 * Serializable request pairing a mail folder with a seen flag value.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminMailSeenRequest(
    val folder: String,
    val seen: Boolean,
)
