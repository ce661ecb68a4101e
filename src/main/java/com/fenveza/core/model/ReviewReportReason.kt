/*
 * Serializable set of reasons a review can be reported for.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
enum class ReviewReportReason {
    SPAM, ABUSE, PERSONAL_DATA, NOT_A_CLIENT
}
