/*
 * Serializable body with three optional fields, each defaulting to null; displayName uses the
 * display_name key.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ClientCardPatchRequest(
    @SerialName("display_name")
    val displayName: String? = null,
    val note: String? = null,
    val archived: Boolean? = null,
)
