/*
 * Serializable URL entry; its defaults let decoding succeed when keys are missing.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminGeoPlanBUrl(
    val id: Int = 0,
    val title: String = "",
    val url: String = "",
    val cooldown: Boolean = false
)
