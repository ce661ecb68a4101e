/*
 * Plain holder for one page of proposals, its next-page cursor and a total count.
 */
package com.fenveza.core.model

data class AdminProposalPage(
    val items: List<CatalogProposal> = emptyList(),
    val nextCursor: String? = null,
    val total: Int = 0,
)
