/*
 * Holds a subscription and access snapshot decoded with kotlinx.serialization, where snake_case
 * JSON keys such as days_left map to camelCase properties through @SerialName.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so JSON lacking a key still decodes: enabled, allowed,
 * virtualEnabled and gateEnabled fall back to true, the other flags to false, nullable strings and
 * day counts to null, and price, periodDays and masterId to zero.
 */
@Serializable
data class AdminSubscriptionState(
    val enabled: Boolean = true,
    val status: String? = null,
    val until: String? = null,
    @SerialName("days_left") val daysLeft: Int? = null,
    val active: Boolean = false,
    @SerialName("trial_until") val trialUntil: String? = null,
    @SerialName("trial_active") val trialActive: Boolean = false,
    @SerialName("promo_until") val promoUntil: String? = null,
    @SerialName("admin_grant_until") val adminGrantUntil: String? = null,
    @SerialName("access_until") val accessUntil: String? = null,
    @SerialName("access_days_left") val accessDaysLeft: Int? = null,
    @SerialName("access_active") val accessActive: Boolean = false,
    val allowed: Boolean = true,
    val price: Double = 0.0,
    @SerialName("period_days") val periodDays: Int = 0,
    @SerialName("virtual_enabled") val virtualEnabled: Boolean = true,
    @SerialName("gate_enabled") val gateEnabled: Boolean = true,
    @SerialName("master_id") val masterId: Int = 0,
)
