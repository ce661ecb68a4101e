/*
 * Serializable message in which only id is required; every other key falls back to its default
 * when missing, and snake_case keys map through SerialName.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SupportMessage(
    val id: Int,
    @SerialName("author_role") val authorRole: String = "user",
    @SerialName("author_name") val authorName: String = "",
    val body: String = "",
    @SerialName("created_at") val createdAt: String? = null
)
