/*
 * Serializable single search entry with an id and title; subtitle and query may be null.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminSearchItem(
    val id: String,
    val title: String,
    val subtitle: String? = null,
    val status: String = "",
    val query: String? = null,
)
