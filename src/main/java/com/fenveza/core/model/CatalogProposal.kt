package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One master's request to extend the catalog.
 *
 * Status is one of PENDING (the default), APPROVED, REJECTED or WITHDRAWN;
 * kind is SERVICE or WORK.
 */
@Serializable
data class CatalogProposal(
    val id: String,
    @SerialName("master_id") val masterId: String,
    /** "SERVICE" or "WORK". */
    val kind: String,

    // Parent references — null where unattached.
    @SerialName("category_id") val categoryId: String? = null,
    @SerialName("service_id") val serviceId: String? = null,
    @SerialName("target_work_id") val targetWorkId: String? = null,
    @SerialName("target_id") val targetId: String? = null,

    // Names of the referenced category and service, if known.
    @SerialName("category_name") val categoryName: String? = null,
    @SerialName("service_name") val serviceName: String? = null,

    val name: String,
    val description: String? = null,
    @SerialName("default_price") val defaultPrice: Money,
    @SerialName("default_duration_minutes") val defaultDurationMinutes: Int = 60,
    @SerialName("pricing_policy") val pricingPolicy: PricingPolicy? = null,

    val status: String = STATUS_PENDING,
    @SerialName("reject_reason") val rejectReason: String? = null,

    @SerialName("created_at") val createdAt: String? = null,
    @SerialName("updated_at") val updatedAt: String? = null,
) {
    /**
     * Kind and status are plain strings, so decoding accepts any value; these constants are the
     * only shared spelling, and comparisons are case-sensitive.
     */
    companion object {
        const val KIND_SERVICE = "SERVICE"
        const val KIND_WORK = "WORK"

        /**
         * Also the default for status, so a record decoded without a status field reads as
         * pending.
         */
        const val STATUS_PENDING = "PENDING"
        const val STATUS_APPROVED = "APPROVED"
        const val STATUS_REJECTED = "REJECTED"
        /**
         * Written and compared as the exact serialized text.
         */
        const val STATUS_WITHDRAWN = "WITHDRAWN"
    }
}
