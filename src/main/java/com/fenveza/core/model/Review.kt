/*
 * Review record whose snake_case JSON keys map onto camelCase properties through SerialName, and
 * every property has a default, so decoding succeeds when keys are absent.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An absent comment or createdAt stays null, and an absent status becomes published.
 */
@Serializable
data class Review(
    val id: String = "",
    @SerialName("booking_id") val bookingId: String = "",
    @SerialName("master_id") val masterId: String = "",
    @SerialName("author_name") val authorName: String = "",
    val rating: Int = 0,
    val tags: List<String> = emptyList(),
    val comment: String? = null,
    @SerialName("created_at") val createdAt: String? = null,
    val status: String = "published"
)
