/*
 * Holds loaded reviews and a flag saying whether the list was truncated.
 */
package com.fenveza.core.model

data class ReviewsLoad(
    val items: List<Review> = emptyList(),
    val truncated: Boolean = false,
)
