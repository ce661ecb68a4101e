/*
 * Serializable portfolio entry whose raw status string is compared with companion constants to
 * derive approval and rejection flags; absent keys fall back to defaults, status to approved.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MasterPortfolioItem(
    val id: String = "",
    val url: String = "",
    @SerialName("thumb_url") val thumbUrl: String = "",
    val width: Int = 0,
    val height: Int = 0,
    /** approved | pending | rejected. */
    val status: String = STATUS_APPROVED,
    @SerialName("moderation_reason") val moderationReason: String? = null,
    @SerialName("created_at") val createdAt: String = "",
) {
    /**
     * A pending status, or any unrecognized string, leaves both flags false.
     */
    val isApproved: Boolean get() = status == STATUS_APPROVED
    val isRejected: Boolean get() = status == STATUS_REJECTED

    companion object {
        const val STATUS_APPROVED = "approved"
        const val STATUS_PENDING = "pending"
        const val STATUS_REJECTED = "rejected"
    }
}
