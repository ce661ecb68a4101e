/*
 * Serializable id and name pair, where either key may be absent and take its default.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminComplaintReviewer(
    val id: Int = 0,
    val name: String = "",
)
