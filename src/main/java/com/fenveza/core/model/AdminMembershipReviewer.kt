/*
 * Serializable reviewer record whose id and name fall back to 0 and an empty string when absent
 * from the input.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminMembershipReviewer(
    val id: Int = 0,
    val name: String = ""
)
