/*
 * Serializable request body for reporting a review, with a required reason and an optional
 * comment.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class ReviewReportRequest(
    val reason: ReviewReportReason,
    val comment: String? = null,
)
