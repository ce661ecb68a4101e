/*
 * Serializable metadata for one mail attachment; every field has a default, so JSON missing a key
 * still decodes, and content_type maps to contentType.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdminMailAttachment(
    val index: Int = 0,
    val filename: String = "",
    @SerialName("content_type")
    val contentType: String = "",
    val size: Int = 0,
)
