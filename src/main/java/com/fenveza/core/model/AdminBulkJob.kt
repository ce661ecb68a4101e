/*
 * Holds one admin bulk operation decoded from JSON, with its counters, failed items, filters and
 * timestamps, and works out from its status whether it is still in progress.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Snake_case JSON keys map onto fields through SerialName, and each field after status has a
 * default, so a payload may leave those keys out.
 */
@Serializable
data class AdminBulkJob(
    val id: Int,
    val entity: String,
    val action: String,
    val mode: String,
    val status: String,
    val total: Int = 0,
    val processed: Int = 0,
    val succeeded: Int = 0,
    val failed: Int = 0,
    @SerialName("progress_percent") val progressPercent: Int = 0,
    @SerialName("failed_items") val failedItems: List<AdminBulkFailedItem> = emptyList(),
    @SerialName("failed_limited") val failedLimited: Boolean = false,
    @SerialName("error_message") val errorMessage: String? = null,
    val reason: String? = null,
    val filters: JsonElement? = null,
    @SerialName("can_cancel") val canCancel: Boolean = false,
    @SerialName("created_at") val createdAt: String? = null,
    @SerialName("started_at") val startedAt: String? = null,
    @SerialName("finished_at") val finishedAt: String? = null,
) {
    /**
     * Upper-casing first makes the check case-insensitive, so "running" or "Pending" count as
     * active, while any other status, including an empty one, gives false.
     */
    val active: Boolean
        get() = status.uppercase() == "PENDING" || status.uppercase() == "RUNNING"
}
