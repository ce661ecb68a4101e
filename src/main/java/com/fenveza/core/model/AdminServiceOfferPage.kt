package com.fenveza.core.model

/**
 * Page of [AdminServiceOfferItem]s with the cursor for the next page and a
 * total count.
 */
data class AdminServiceOfferPage(
    val items: List<AdminServiceOfferItem> = emptyList(),
    val nextCursor: String? = null,
    val total: Int = 0,
)
