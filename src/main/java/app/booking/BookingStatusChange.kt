/*
 * Accept, decline and cancel are exposed as suspend lambdas, built anew on each property access.
 * Each one passes bookingId, the detail's version and the comment to the matching repository call,
 * and returns its result untyped.
 */
package app.booking

import com.fenveza.core.model.BookingDetail

/**
 * Status changes that send the booking's current version together with the entered comment.
 */
internal val BookingDetailsViewModel.acceptRequest: suspend (BookingDetail, String) -> Any?
    get() = { detail, comment -> repository.acceptBooking(bookingId, detail.version, comment) }

internal val BookingDetailsViewModel.declineRequest: suspend (BookingDetail, String) -> Any?
    get() = { detail, comment -> repository.declineBooking(bookingId, detail.version, comment) }

internal val BookingDetailsViewModel.cancelRequest: suspend (BookingDetail, String) -> Any?
    get() = { detail, comment -> repository.cancelBooking(bookingId, detail.version, comment) }
