package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** All fields optional. */
@Serializable
data class AdminSubscriptionPlanUpdate(
    @SerialName("price_minor") val priceMinor: Int? = null,
    @SerialName("period_days") val periodDays: Int? = null,
    @SerialName("trial_days") val trialDays: Int? = null,
    @SerialName("expiring_warning_days") val expiringWarningDays: Int? = null,
    val active: Boolean? = null,
    val reason: String? = null,
)
