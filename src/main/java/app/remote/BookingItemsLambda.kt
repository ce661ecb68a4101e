/*
 * Booking edits for items and quantities: each wraps the list in its request type, runs the quote
 * token through `quote()`, and sends both with the auth token.
 */
package app.remote

import com.fenveza.core.model.BookingItemsItem
import com.fenveza.core.model.BookingItemsRequest
import com.fenveza.core.model.BookingQuantityItem
import com.fenveza.core.model.BookingQuantityRequest

internal suspend fun BookingRepository.changeBookingItems(bookingId: String, items: List<BookingItemsItem>, quoteToken: String, token: String) =
    api.changeItems(bookingId, BookingItemsRequest(items), quote(quoteToken), token)
internal suspend fun BookingRepository.changeBookingQuantity(bookingId: String, items: List<BookingQuantityItem>, quoteToken: String, token: String) =
    api.changeQuantity(bookingId, BookingQuantityRequest(items), quote(quoteToken), token)
