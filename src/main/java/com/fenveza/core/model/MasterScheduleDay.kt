/*
 * One weekday's schedule entry; every field has a default, so missing keys still decode, and
 * isWorking uses the is_working key.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MasterScheduleDay(
    val weekday: Int = 0,
    @SerialName("is_working")
    val isWorking: Boolean = false,
    val start: String? = null,
    val end: String? = null,
)
