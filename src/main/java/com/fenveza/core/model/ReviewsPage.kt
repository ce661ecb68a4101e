/*
 * One page of reviews with a cursor for the next page, null by default.
 */
package com.fenveza.core.model

data class ReviewsPage(
    val items: List<Review> = emptyList(),
    val nextCursor: String? = null,
)
