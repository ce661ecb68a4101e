package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Правила графика мастера: горизонт в днях и часовой пояс.
 */
@Serializable
data class MasterPolicy(
    @SerialName("horizon_days")
    val horizonDays: Int = DEFAULT_HORIZON_DAYS,
    val timezone: MasterTimezone = MasterTimezone(),
) {
    companion object {
        /**
         * The default 7 lies inside the allowed 2..14 range, so a missing horizon_days stays
         * valid.
         */
        const val DEFAULT_HORIZON_DAYS = 7

        /** Допустимый диапазон горизонта в днях. */
        const val MIN_HORIZON_DAYS = 2
        const val MAX_HORIZON_DAYS = 14
    }
}
