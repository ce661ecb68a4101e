package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Тело запроса на изменение горизонта графика.
 */
@Serializable
data class MasterPolicyUpdate(
    @SerialName("horizon_days")
    val horizonDays: Int,
)
