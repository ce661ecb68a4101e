/*
 * Pairs a display label with the BookingStatus that sets its tone.
 */
package app.booking

data class MasterBadge(val label: String, val tone: BookingStatus)
