/*
 * Serializable payload holding an integer rating and an optional comment that defaults to null.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class SupportRateRequest(
    val rating: Int,
    val comment: String? = null
)
