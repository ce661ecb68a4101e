/*
 * Serializable service record whose two integer fields are read and written under snake_case keys,
 * with zero defaults when absent.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CyraLorTopService(
    val name: String = "",
    @SerialName("completed_count")
    val completedCount: Int = 0,
    @SerialName("income_minor")
    val incomeMinor: Int = 0,
)
