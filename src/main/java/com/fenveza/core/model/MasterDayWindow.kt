/*
 * Records a day window as a start minute and a length, both defaulting to zero.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class MasterDayWindow(
    @SerialName("start_minute") val startMinute: Int = 0,
    val minutes: Int = 0,
)
