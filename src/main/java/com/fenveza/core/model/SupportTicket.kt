/*
 * Holds one support ticket as decoded from JSON with kotlinx.serialization, mapping snake_case
 * keys to camelCase properties through SerialName.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id and subject lack defaults, so decoding fails with a missing-field error when either key
 * is absent, while any other missing key takes its default, e.g. status "open" and canReply true.
 * Timestamps stay raw strings, unparsed.
 */
@Serializable
data class SupportTicket(
    val id: Int,
    val number: Int = 0,
    val subject: String,
    val category: String = "other",
    @SerialName("category_title") val categoryTitle: String = "",
    val status: String = "open",
    val user: SupportTicketUser? = null,
    val assigned: SupportTicketAssignee? = null,
    @SerialName("sla_due_at") val slaDueAt: String? = null,
    @SerialName("first_response_at") val firstResponseAt: String? = null,
    val overdue: Boolean = false,
    @SerialName("closed_at") val closedAt: String? = null,
    @SerialName("closed_by") val closedBy: String? = null,
    val rating: Int? = null,
    @SerialName("rating_comment") val ratingComment: String? = null,
    @SerialName("can_reply") val canReply: Boolean = true,
    @SerialName("can_rate") val canRate: Boolean = false,
    @SerialName("last_message") val lastMessage: SupportLastMessage? = null,
    @SerialName("created_at") val createdAt: String? = null,
    @SerialName("last_message_at") val lastMessageAt: String? = null,
)
