/*
 * Runs one of three booking calls chosen by caseIndex, each sent the master id, an empty request,
 * the value service.quote returns for authToken, and the zone.
 */
package app.remote

import com.fenveza.core.model.BookingEmptyRequest

private class BookingCallContinuation(
    private val caseIndex: Int,
    private val service: BookingService,
    private val masterId: String,
    private val authToken: String,
    private val zone: String,
) {
    suspend operator fun invoke(): Any? {
        val request = BookingEmptyRequest()
        val quoted = service.quote(authToken)
        // 0 completes and 1 confirms the booking; any other value, negative ones included, marks a
        // no-show.
        return when (caseIndex) {
            0 -> service.api.completeBooking(masterId, request, quoted, zone)
            1 -> service.api.confirmBooking(masterId, request, quoted, zone)
            else -> service.api.markNoShow(masterId, request, quoted, zone)
        }
    }
}
