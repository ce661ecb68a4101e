/*
 * Holds optional fetch time, cursor, count and master id metadata decoded from snake_case keys.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Null defaults let any key be absent.
 */
@Serializable
data class ApiMeta(
    @SerialName("fetched_at") val fetchedAt: String? = null,
    @SerialName("next_cursor") val nextCursor: String? = null,
    val total: Int? = null,
    val overdue: Int? = null,
    @SerialName("master_id") val masterId: Int? = null,
)
