/*
 * Holds subscription statistics decoded from snake_case JSON: master counts, a fractional
 * subscription total, and four per-state subscription counts.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to zero, so decoding fills any key missing from the JSON with 0 or 0.0
 * instead of failing.
 */
@Serializable
data class AdminSubscriptionStats(
    @SerialName("masters_count")      val mastersCount:         Int    = 0,
    @SerialName("blocked_masters")    val blockedMasters:       Int    = 0,
    @SerialName("total_subscription") val totalSubscription:    Double = 0.0,
    @SerialName("subscription_active")  val subscriptionActive:  Int  = 0,
    @SerialName("subscription_trial")   val subscriptionTrial:   Int  = 0,
    @SerialName("subscription_expired") val subscriptionExpired: Int  = 0,
    @SerialName("subscription_none")    val subscriptionNone:    Int  = 0,
)
