/*
 * Serializable category payload whose name, icon and is_active fields all default to null, so
 * callers can set any subset.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdminCatalogCategoryRequest(
    val name: String? = null,
    val icon: String? = null,
    @SerialName("is_active") val isActive: Boolean? = null,
)
