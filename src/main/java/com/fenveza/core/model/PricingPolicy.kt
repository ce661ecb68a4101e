/*
 * Holds a service's pricing policy as a serializable value: a required basis string, an integer
 * price per unit, quantity bounds with step and rounding, minimum billing and totals, and
 * free-form JSON attributes. Snake_case JSON keys map to the properties through SerialName, and
 * any omitted key except basis takes the default declared here.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Only values are stored; nothing here validates them, so basis, quantitySource and rounding
 * accept any string, not just the companion constants.
 */
@Serializable
data class PricingPolicy(
    val basis: String,
    val unit: String? = null,

    @SerialName("unit_size")
    val unitSize: Double = 1.0,

    @SerialName("price_per_unit")
    val pricePerUnit: Long = 0L,

    @SerialName("quantity_source")
    val quantitySource: String = QUANTITY_SOURCE_NONE,

    /** Количество по умолчанию. */
    @SerialName("default_quantity")
    val defaultQuantity: Double? = null,

    /** Минимальное количество. */
    @SerialName("min_quantity")
    val minQuantity: Double? = null,

    /** Максимальное количество. */
    @SerialName("max_quantity")
    val maxQuantity: Double? = null,

    /** Шаг количества. */
    @SerialName("quantity_step")
    val quantityStep: Double? = null,

    /** Правило округления количества: UP, DOWN, NEAREST. */
    val rounding: String = ROUNDING_UP,

    @SerialName("min_billable_minutes")
    val minBillableMinutes: Int = 0,

    /** Минимальная сумма заказа. */
    @SerialName("min_total")
    val minTotal: Long = 0L,

    @SerialName("duration_per_unit_minutes")
    val durationPerUnitMinutes: Double = 0.0,

    /** Примечание к цене. */
    @SerialName("pricing_note")
    val pricingNote: String? = null,

    /** Дополнительные атрибуты. */
    val attributes: Map<String, JsonElement?> = emptyMap()
) {
    /**
     * The constructor defaults quantitySource to QUANTITY_SOURCE_NONE and rounding to ROUNDING_UP.
     */
    companion object {
        const val BASIS_FIXED = "FIXED"
        const val BASIS_PER_HOUR = "PER_HOUR"
        const val BASIS_PER_DAY = "PER_DAY"
        const val BASIS_PER_UNIT = "PER_UNIT"

        const val QUANTITY_SOURCE_NONE = "NONE"
        const val QUANTITY_SOURCE_MASTER = "MASTER"
        const val QUANTITY_SOURCE_CLIENT = "CLIENT"

        const val ROUNDING_UP = "UP"
        const val ROUNDING_DOWN = "DOWN"
        const val ROUNDING_NEAREST = "NEAREST"
    }
}
