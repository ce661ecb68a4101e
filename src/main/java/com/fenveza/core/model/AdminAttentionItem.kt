/*
 * Serializable admin attention entry whose defaults let JSON with missing keys still decode.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdminAttentionItem(
    val key: String = "",
    val count: Int = 0,
    val overdue: Int = 0,
    @SerialName("oldest_at") val oldestAt: String? = null,
)
