/*
 * Pairs a catalog service with its works and total master count.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * fromCache is Transient: it is never serialized, so decoding always yields false.
 */
@Serializable
data class CatalogServiceDetail(
    val item: CatalogService = CatalogService(),
    val works: List<CatalogServiceWork> = emptyList(),
    @SerialName("masters_total") val mastersTotal: Int = 0,
    @kotlinx.serialization.Transient
    val fromCache: Boolean = false,
)
