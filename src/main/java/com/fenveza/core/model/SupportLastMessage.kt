/*
 * Serializable message snapshot in which a missing body decodes to an empty string and a missing
 * author_role decodes to "user".
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SupportLastMessage(
    val body: String = "",
    @SerialName("author_role") val authorRole: String = "user",
    @SerialName("created_at") val createdAt: String? = null
)
