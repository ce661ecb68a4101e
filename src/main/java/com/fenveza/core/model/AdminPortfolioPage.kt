/*
 * Holds one page of admin portfolio items with an optional cursor and total count, all defaulting
 * to empty.
 */
package com.fenveza.core.model

import qe.w_2

@w_2
data class AdminPortfolioPage(
    val items: List<AdminPortfolioItem> = emptyList(),
    val nextCursor: String? = null,
    val total: Int = 0,
)
