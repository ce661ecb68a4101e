/*
 * Carries per-user counts of bookings, reviews, complaints, tickets, devices and pending
 * recoveries, mapped from snake_case JSON keys.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

/**
 * Each field defaults to 0, so an absent key decodes as zero; devices uses its property name as
 * key.
 */
@Serializable
data class AdminUserCounts(
    @kotlinx.serialization.SerialName("bookings_client") val bookingsClient: Int = 0,
    @kotlinx.serialization.SerialName("bookings_client_active") val bookingsClientActive: Int = 0,
    @kotlinx.serialization.SerialName("bookings_master") val bookingsMaster: Int = 0,
    @kotlinx.serialization.SerialName("reviews_written") val reviewsWritten: Int = 0,
    @kotlinx.serialization.SerialName("complaints_open") val complaintsOpen: Int = 0,
    @kotlinx.serialization.SerialName("support_tickets") val supportTickets: Int = 0,
    val devices: Int = 0,
    @kotlinx.serialization.SerialName("recovery_pending") val recoveryPending: Int = 0,
)
