/*
 * Decodes one membership request from JSON, mapping snake_case keys to camelCase properties and
 * keeping timestamps as unparsed strings.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so absent keys decode without error.
 */
@Serializable
data class MembershipRequest(
    val id: Int = 0,
    val status: MembershipStatus = MembershipStatus.SUBMITTED,
    @SerialName("review_comment") val reviewComment: String? = null,
    @SerialName("submitted_at") val submittedAt: String? = null,
    @SerialName("decided_at") val decidedAt: String? = null,
    @SerialName("sla_due_at") val slaDueAt: String? = null,
    val overdue: Boolean = false,
    val draft: MembershipDraft = MembershipDraft()
)
