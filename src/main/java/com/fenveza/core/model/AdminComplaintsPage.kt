/*
 * Holds one page of complaint items, a nullable cursor string and an integer total, all defaulted.
 */
package com.fenveza.core.model

import qe.w_2

@w_2
data class AdminComplaintsPage(
    val items: List<AdminComplaintItem> = emptyList(),
    val nextCursor: String? = null,
    val total: Int = 0,
)
