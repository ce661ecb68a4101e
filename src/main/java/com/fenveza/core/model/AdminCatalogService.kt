/*
 * Holds one admin-side catalog service decoded from JSON by kotlinx.serialization, with snake_case
 * keys mapped onto Kotlin properties through @SerialName. Every property except id has a default,
 * so a payload that omits other fields still decodes, while one without id fails to decode. Nested
 * works decode as AdminCatalogWork entries.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults fill missing keys on decode: a payload holding only id gives isActive true,
 * defaultConfirmationRequired true, defaultIncludedQuantity 1 and empty lists. Counts such as
 * worksCount and totalBookingsCount are taken as sent, never derived from works.
 */
@Serializable
data class AdminCatalogService(
    val id: Int,
    @SerialName("category_id") val categoryId: Int = 0,
    val name: String = "",
    val description: String = "",
    @SerialName("icon_name") val iconName: String? = null,
    @SerialName("has_sub_services") val hasSubServices: Boolean = false,
    @SerialName("is_active") val isActive: Boolean = true,
    @SerialName("allowed_payment_types") val allowedPaymentTypes: List<String> = emptyList(),
    @SerialName("default_payment_type") val defaultPaymentType: String? = null,
    @SerialName("default_duration_minutes") val defaultDurationMinutes: Int = 0,
    @SerialName("default_price") val defaultPrice: Double = 0.0,
    @SerialName("default_area_price") val defaultAreaPrice: Double = 0.0,
    @SerialName("default_area_minutes_per_sotka") val defaultAreaMinutesPerSotka: Int = 0,
    @SerialName("default_min_payment") val defaultMinPayment: Double = 0.0,
    @SerialName("default_confirmation_required") val defaultConfirmationRequired: Boolean = true,
    @SerialName("default_included_quantity") val defaultIncludedQuantity: Int = 1,
    @SerialName("default_extra_price") val defaultExtraPrice: Double = 0.0,
    @SerialName("default_extra_unit") val defaultExtraUnit: String? = null,
    val works: List<AdminCatalogWork> = emptyList(),
    @SerialName("works_count") val worksCount: Int = 0,
    @SerialName("active_works") val activeWorks: Int = 0,
    @SerialName("custom_works_count") val customWorksCount: Int = 0,
    @SerialName("masters_count") val mastersCount: Int = 0,
    @SerialName("bookings_count") val bookingsCount: Int = 0,
    @SerialName("works_bookings_count") val worksBookingsCount: Int = 0,
    @SerialName("total_bookings_count") val totalBookingsCount: Int = 0,
    @SerialName("can_delete") val canDelete: Boolean = false,
    @SerialName("delete_blocker") val deleteBlocker: String? = null,
)
