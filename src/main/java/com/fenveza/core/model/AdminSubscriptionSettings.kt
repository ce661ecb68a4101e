/*
 * Holds the admin-level subscription and notification settings as one immutable record, decoded
 * from and encoded to snake_case keys through kotlinx.serialization. It covers price and period,
 * gate switches, free days for new masters, a promo window kept as raw strings, four notification
 * toggles and who last changed it.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a payload with keys missing still decodes. For example, an
 * empty object gives price 0.0, a 30-day period, both gates on and promo off.
 */
@Serializable
data class AdminSubscriptionSettings(
    @SerialName("subscription_price") val subscriptionPrice: Double = 0.0,
    @SerialName("subscription_days") val subscriptionDays: Int = 30,
    @SerialName("subscription_virtual_enabled") val virtualEnabled: Boolean = true,
    @SerialName("subscription_gate_enabled") val gateEnabled: Boolean = true,
    @SerialName("new_master_free_days") val newMasterFreeDays: Int = 0,
    @SerialName("promo_active") val promoActive: Boolean = false,
    @SerialName("promo_start_date") val promoStartDate: String? = null,
    @SerialName("promo_end_date") val promoEndDate: String? = null,
    @SerialName("chat_notifications_enabled") val chatNotificationsEnabled: Boolean = true,
    @SerialName("booking_notifications_enabled") val bookingNotificationsEnabled: Boolean = true,
    @SerialName("promo_notifications_enabled") val promoNotificationsEnabled: Boolean = true,
    @SerialName("system_notifications_enabled") val systemNotificationsEnabled: Boolean = true,
    @SerialName("updated_at") val updatedAt: String? = null,
    @SerialName("updated_by") val updatedBy: AdminPrincipal? = null,
)
