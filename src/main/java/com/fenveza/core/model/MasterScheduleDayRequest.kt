/*
 * Request day entry: weekday and is_working must be present when decoding, while start and end may
 * be omitted.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MasterScheduleDayRequest(
    val weekday: Int,
    @SerialName("is_working")
    val isWorking: Boolean,
    val start: String? = null,
    val end: String? = null,
)
