/*
 * A page of membership requests; items default to empty, while the cursor and counts default to
 * null.
 */
package com.fenveza.core.model

data class AdminMembershipPage(
    val items: List<AdminMembershipRequest> = emptyList(),
    val nextCursor: String? = null,
    val total: Int? = null,
    val overdue: Int? = null
)
