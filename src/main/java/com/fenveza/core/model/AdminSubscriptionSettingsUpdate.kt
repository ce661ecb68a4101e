/*
 * Carries a partial update of subscription, promotion and notification settings, which
 * kotlinx.serialization writes under the snake_case JSON keys given by each SerialName.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a caller sets only what changes; under kotlinx Json's default
 * encodeDefaults=false, fields left at null are omitted, and reason, lacking SerialName, is keyed
 * by its property name.
 */
@Serializable
data class AdminSubscriptionSettingsUpdate(
    @SerialName("subscription_price") val subscriptionPrice: Double? = null,
    @SerialName("subscription_days") val subscriptionDays: Int? = null,
    @SerialName("subscription_virtual_enabled") val virtualEnabled: Boolean? = null,
    @SerialName("subscription_gate_enabled") val gateEnabled: Boolean? = null,
    @SerialName("new_master_free_days") val newMasterFreeDays: Int? = null,
    @SerialName("promo_active") val promoActive: Boolean? = null,
    @SerialName("promo_start_date") val promoStartDate: String? = null,
    @SerialName("promo_end_date") val promoEndDate: String? = null,
    @SerialName("chat_notifications_enabled") val chatNotificationsEnabled: Boolean? = null,
    @SerialName("booking_notifications_enabled") val bookingNotificationsEnabled: Boolean? = null,
    @SerialName("promo_notifications_enabled") val promoNotificationsEnabled: Boolean? = null,
    @SerialName("system_notifications_enabled") val systemNotificationsEnabled: Boolean? = null,
    val reason: String? = null
)
