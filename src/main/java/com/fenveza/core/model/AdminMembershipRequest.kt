/*
 * Holds one membership request as an admin sees it, decoded from JSON with snake_case keys mapped
 * to camelCase properties; the timestamps stay unparsed strings.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a missing key still decodes: status becomes SUBMITTED, flags
 * false, and optional fields null.
 */
@Serializable
data class AdminMembershipRequest(
    val id: Int = 0,
    val status: MembershipStatus = MembershipStatus.SUBMITTED,
    @SerialName("review_comment") val reviewComment: String? = null,
    @SerialName("submitted_at") val submittedAt: String? = null,
    @SerialName("decided_at") val decidedAt: String? = null,
    @SerialName("sla_due_at") val slaDueAt: String? = null,
    val overdue: Boolean = false,
    val draft: MembershipDraft = MembershipDraft(),
    val user: AdminMembershipUser = AdminMembershipUser(),
    val reviewer: AdminMembershipReviewer? = null,
    @SerialName("is_master") val isMaster: Boolean = false,
    @SerialName("master_id") val masterId: Int? = null,
)
