/*
 * Visibility flag with optional hidden_at text; missing keys decode as not hidden with a null
 * time.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MasterVisibility(
    val hidden: Boolean = false,
    @SerialName("hidden_at") val hiddenAt: String? = null,
)
