/*
 * Holds one page of mail summaries from a folder, along with paging figures, decoded by
 * kotlinx.serialization.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys fall back to page 1, 30 per page, and zero totals. The key per_page maps to
 * perPage.
 */
@Serializable
data class AdminMailPage(
    val folder: String = "",
    val page: Int = 1,
    @SerialName("per_page") val perPage: Int = 30,
    val total: Int = 0,
    val pages: Int = 0,
    val items: List<AdminMailSummary> = emptyList(),
)
