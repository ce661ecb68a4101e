/*
 * Holds one serializable surcharge record whose properties map to JSON keys, with minQuantity and
 * maxTotal read from snake_case names. The companion's constants are the intended values of type,
 * but the class never checks them.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Доплата к услуге. [type] — одна из констант TYPE_*: FIXED, PERCENT,
 * PER_HOUR или PER_UNIT.
 */
@Serializable
data class Surcharge(
    val code: String,
    val label: String,
    val type: String,
    val amount: Money? = null,
    val percent: Double? = null,
    val unit: String? = null,
    val note: String? = null,
    @SerialName("min_quantity") val minQuantity: Double? = null,
    @SerialName("max_total") val maxTotal: Money? = null,
    val active: Boolean = true,
) {
    /**
     * Because type is a plain String, any other text still deserializes without error.
     */
    companion object {
        const val TYPE_FIXED = "FIXED"
        const val TYPE_PERCENT = "PERCENT"
        const val TYPE_PER_HOUR = "PER_HOUR"
        const val TYPE_PER_UNIT = "PER_UNIT"
    }
}
