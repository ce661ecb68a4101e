/*
 * Models one master's service or work card decoded from JSON whose snake_case keys map onto
 * properties through SerialName, while isWork and available derive from kind, visible and paused.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so JSON missing a key still decodes; the getter-only properties
 * have no backing field and are not serialized.
 */
@Serializable
data class MasterServiceCard(
    val key: String = "",
    val kind: String = "",
    @SerialName("service_id") val serviceId: Int = 0,
    @SerialName("sub_service_id") val subServiceId: Int? = null,
    val name: String = "",
    @SerialName("service_name") val serviceName: String = "",
    val category: String = "",
    val price: Int = 0,
    val unit: String = "",
    @SerialName("included_unit") val includedUnit: String = "",
    @SerialName("included_quantity") val includedQuantity: Int = 1,
    @SerialName("extra_price") val extraPrice: Int = 0,
    @SerialName("duration_minutes") val durationMinutes: Int = 0,
    @SerialName("min_payment") val minPayment: Int = 0,
    val address: String = "",
    @SerialName("city_id") val cityId: Int = 0,
    @SerialName("city_name") val cityName: String? = null,
    @SerialName("on_site") val onSite: Boolean = false,
    @SerialName("travel_cities") val travelCities: List<MasterPlaceCity> = emptyList(),
    @SerialName("has_schedule") val hasSchedule: Boolean = false,
    @SerialName("schedule_summary") val scheduleSummary: String = "",
    @SerialName("place_own") val placeOwn: Boolean = false,
    val group: MasterServiceGroup? = null,
    val paused: Boolean = false,
    val visible: Boolean = false,
    @SerialName("confirmation_required") val confirmationRequired: Boolean = false,
) {
    /**
     * Compares kind exactly with KIND_WORK, so "Work" or the empty default counts as not work.
     */
    val isWork get() = kind == KIND_WORK
    /**
     * True only when visible is true and paused is false; a default-built card is unavailable
     * because visible defaults to false.
     */
    val available get() = visible && !paused

    companion object {
        const val KIND_SERVICE = "service"
        const val KIND_WORK = "work"
    }
}
