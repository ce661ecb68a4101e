/*
 * Serializable value and label pair; when decoding, a missing field becomes an empty string.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminCatalogOption(
    val value: String = "",
    val label: String = "",
)
