package com.fenveza.core.model

import kotlinx.serialization.Serializable

/**
 * Запрос на отмену записи с обязательной причиной `reason`.
 */
@Serializable
data class BookingCancelRequest(
    val reason: String,
)
