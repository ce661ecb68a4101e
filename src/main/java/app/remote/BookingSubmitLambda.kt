/*
 * Duration, price and review changes each build their request body inline and send it through the
 * repository's `api`.
 */
package app.remote

import com.fenveza.core.model.BookingDurationRequest
import com.fenveza.core.model.BookingPriceRequest
import com.fenveza.core.model.ReviewCreateRequest

internal suspend fun BookingRepository.changeBookingDuration(bookingId: String, durationMinutes: Int, quoteToken: String, token: String) =
    api.changeDuration(bookingId, BookingDurationRequest(durationMinutes), quote(quoteToken), token)
internal suspend fun BookingRepository.changeBookingPrice(bookingId: String, priceMinor: Int, quoteToken: String, token: String) =
    api.updatePrice(bookingId, BookingPriceRequest(priceMinor), quote(quoteToken), token)
/**
 * The text is trimmed and cut to 500 characters, and blank text becomes null, so "   " sends no
 * comment.
 */
internal suspend fun ReviewsRepository.submitReviewText(targetId: String, rating: Int, text: String, token: String) =
    api.createReview(ReviewCreateRequest(targetId, rating, comment = text.trim().take(500).ifBlank { null }), token)
