/*
 * Holds a booking id; its text form is Booking(id=...), id only.
 */
package app.booking2

data class Booking(val bookingId: String) : LoginApprovalService {
    override fun toString(): String = "Booking(id=$bookingId)"
}
