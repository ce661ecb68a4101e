/*
 * Serializable search group: a key plus its items, which default to an empty list.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminSearchGroup(
    val key: String,
    val items: List<AdminSearchItem> = emptyList(),
)
