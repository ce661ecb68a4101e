/*
 * Serializable record with a required id plus optional title, code and message, each null when
 * missing.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminBulkFailedItem(
    val id: Int,
    val title: String? = null,
    val code: String? = null,
    val message: String? = null,
)
