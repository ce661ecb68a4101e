/*
 * Client record decoded from JSON; snake_case keys map via SerialName, and defaults let absent
 * fields decode to empty, null or false.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MasterClient(
    val id: String = "",
    val name: String = "",
    val phone: String? = null,
    val blacklisted: Boolean = false,
    val note: String? = null,
    @SerialName("client_card_id") val clientCardId: String? = null,
    @SerialName("account_id") val accountId: String? = null,
    @SerialName("chat_thread_key") val chatThreadKey: String? = null,
    val status: String? = null,
    @SerialName("last_booking_date") val lastBookingDate: String? = null,
    val bookings: List<MasterClientBooking> = emptyList(),
) {
    /**
     * Getter without backing field, so it is recomputed on each access and not serialized; three
     * bookings with one COMPLETED give 1.
     */
    val visits: Int
        get() = bookings.count { it.status == STATUS_COMPLETED }

    // Not private: the serialization plugin adds serializer() to this companion, which the
    // converter looks up by reflection.
    companion object {
        private const val STATUS_COMPLETED = "COMPLETED"
    }
}
