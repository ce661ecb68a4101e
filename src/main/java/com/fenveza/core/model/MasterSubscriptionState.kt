package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Стан підписки майстра.
@Serializable
data class MasterSubscriptionState(
    val enabled: Boolean = true,
    val until: String? = null,
    @SerialName("days_left") val daysLeft: Int? = null,
    val active: Boolean = false,
    @SerialName("trial_until") val trialUntil: String? = null,
    @SerialName("trial_active") val trialActive: Boolean = false,
    @SerialName("promo_until") val promoUntil: String? = null,
    val paused: Boolean = false,
    val allowed: Boolean = true,
    @SerialName("block_reason") val blockReason: String? = null,
    val price: Double = 0.0,
    @SerialName("period_days") val periodDays: Int = 30,
    @SerialName("trial_days") val trialDays: Int = 0,
    @SerialName("virtual_enabled") val virtualEnabled: Boolean = true,
    @SerialName("gate_enabled") val gateEnabled: Boolean = true,
    val amount: Double? = null,
)
