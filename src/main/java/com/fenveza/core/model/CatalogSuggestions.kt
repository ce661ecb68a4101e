/*
 * Holds a serializable list of catalog suggestions, read from the items key and empty when absent.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CatalogSuggestions(
    @SerialName("items") val items: List<CatalogSuggestion> = emptyList()
)
