package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Состояние удаления аккаунта (серверный блок `account_deletion`). */
@Serializable
data class AccountDeletionState(
    val deleted: Boolean = false,
    @SerialName("restorable_until") val restorableUntil: String? = null,
    @SerialName("days_left") val daysLeft: Int = 0,
)
