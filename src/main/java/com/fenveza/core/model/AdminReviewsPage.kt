/*
 * Holds one page of admin review items, a next-page cursor and a total count.
 */
package com.fenveza.core.model

data class AdminReviewsPage(
    val items: List<AdminReviewItem> = emptyList(),
    val nextCursor: String? = null,
    val total: Int = 0,
)
