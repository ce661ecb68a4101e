/*
 * Holds statistics for the range between from and to, decoded by kotlinx.serialization from
 * snake_case JSON keys, with per-service and per-day breakdowns nested as lists.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so an absent key decodes to an empty string, zero or an empty list
 * instead of failing; the nullable income, average-check and rating fields become null, which
 * stays distinct from a reported zero.
 */
@Serializable
data class CyraLor(
    val from: String = "",
    val to: String = "",
    @SerialName("income_minor") val incomeMinor: Int? = null,
    @SerialName("average_check_minor") val averageCheckMinor: Int? = null,
    @SerialName("no_show_count") val noShowCount: Int = 0,
    val rating: Double? = null,
    @SerialName("reviews_count") val reviewsCount: Int = 0,
    @SerialName("top_services") val topServices: List<CyraLorTopService> = emptyList(),
    val daily: List<CyraLorDaily> = emptyList(),
    val revenue: Int = 0,
    @SerialName("average_check") val averageCheck: Int = 0,
    @SerialName("completed_count") val completedCount: Int = 0,
    @SerialName("booked_minutes") val bookedMinutes: Int = 0,
    @SerialName("available_minutes") val availableMinutes: Int = 0,
    @SerialName("load_percent") val loadPercent: Int = 0,
    val services: List<CyraLorService> = emptyList(),
    val days: List<CyraLorDay> = emptyList(),
)
