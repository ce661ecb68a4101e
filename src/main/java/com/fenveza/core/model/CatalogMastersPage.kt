/*
 * One page of master cards decoded from JSON, with the cursor for the next page and an optional
 * reason.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * fromCache is skipped by serialization, so it stays false unless set in code.
 */
@Serializable
data class CatalogMastersPage(
    val items: List<CatalogMasterCard> = emptyList(),
    @SerialName("next_cursor") val nextCursor: String? = null,
    @SerialName("reason") val reason: String? = null,
    @Transient val fromCache: Boolean = false,
)
