/*
 * Serializable master summary; JSON key display_name fills displayName, which defaults to null.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdminMasterSummary(
    val id: Int,
    @SerialName("display_name") val displayName: String? = null
)
