/*
 * Serializable record whose absent keys fall back to the declared defaults.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON keys user_id and user_name map to nullable properties that stay null when absent.
 */
@Serializable
data class AdminComplaintTarget(
    val type: String = "",
    val id: String = "",
    @SerialName("user_id") val userId: Int? = null,
    @SerialName("user_name") val userName: String? = null,
    val blocked: Boolean = false,
    val label: String = "",
)
