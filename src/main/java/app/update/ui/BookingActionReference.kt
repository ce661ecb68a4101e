/*
 * Maps an integer action id to one view model operation, so one reference class can stand in for
 * many no-argument callbacks. invoke casts the stored receiver to the type that id expects, checks
 * guard flags in that model's state flow, and then writes a state update that clears errors or
 * marks work as running. For network work it then launches a job in the model's viewModelScope
 * through f0_2.o. Ids 8 and 9 return their call's result and every other branch returns Unit; a
 * receiver of the wrong type makes the cast throw ClassCastException.
 */
package app.update.ui

import app.ui.content.SuspendStepTask
import androidx.lifecycle.viewModelScope
import com.fenveza.core.model.BookingCreateRequest
import com.fenveza.core.model.BookingItemInput
import app.britera.state.FieldErrors
import java.util.UUID
import app.sync.ContinuationTask
import kotlinx.coroutines.flow.update
import uf.f0_2
import booking.BookingStep
import booking.BookingViewModel
import app.bookings.BookingActionJob
import app.bookings.BookingFormatter
import app.bookings.BookingsViewModel
import app.bookings.RescheduleSlotsJob
import app.bookings.StateUpdateCoroutine
import app.catalog.CatalogSection
import app.catalog.PlacesViewModel

/**
 * Bound callable reference that runs one of several view model actions, chosen by [actionId].
 */
class BookingActionReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    label: String,
    signature: String,
    flags: Int,
    val actionId: Int,
) : kotlin.jvm.internal.j(arity, flags, owner, receiver, label, signature), () -> Any? {
    /**
     * Branches that finish normally reach the trailing return Unit, and each early return Unit
     * inside a let block stops that action at its guard.
     */
    override fun invoke(): Any? {
        when (actionId) {
            // Ids 0, 3, 4 and 7 all start downloadAndInstall, ids 1 and 5 call install on the
            // repository itself, and ids 2 and 6 open the install permission settings.
            0 -> (receiver as UpdateViewModel).downloadAndInstall()
            1 -> (receiver as UpdateViewModel).repository.install()
            2 -> (receiver as UpdateViewModel).openInstallPermissionSettings()
            3 -> (receiver as UpdateViewModel).downloadAndInstall()
            4 -> (receiver as UpdateViewModel).downloadAndInstall()
            5 -> (receiver as UpdateViewModel).repository.install()
            6 -> (receiver as UpdateViewModel).openInstallPermissionSettings()
            7 -> (receiver as UpdateViewModel).downloadAndInstall()
            8 -> return (receiver as r0.e_2).B0()
            9 -> return (receiver as u.a0_2).C.A(7)
            // Entering confirmation needs a chosen start time; without one the state gets an error
            // keyed "slot" and the step is left as it was.
            10 -> (receiver as BookingViewModel).let { target ->
                if (target.mutableState.value.selectedStartsAt == null) {
                    target.mutableState.update {
                        it.copy(errors = FieldErrors(mapOf("slot" to "Выберите время.")))
                    }
                } else {
                    // A new random clientKey is made on each entry into CONFIRM, so leaving and
                    // re-entering confirmation yields a different key.
                    target.clientKey = UUID.randomUUID().toString()
                    target.mutableState.update { it.copy(step = BookingStep.CONFIRM, errors = null) }
                }
            }
            // With no quote or no start time this exits with no message, while the other unmet
            // conditions below report the "booking" error.
            11 -> (receiver as BookingViewModel).let { target ->
                val current = target.mutableState.value
                val quote = current.quote ?: return Unit
                val startsAt = current.selectedStartsAt ?: return Unit
                val masterId = target.masterId
                val locationId = target.locationId
                // Offers without a subServiceId are dropped, so items can be empty even when
                // offers are selected.
                val items = current.selectedOffers().mapNotNull { offer ->
                    offer.subServiceId?.let {
                        // The typed quantity for the offer id is parsed: "3" gives 3, while a
                        // missing entry, "", "abc", "0" or "-2" all fall back to 1, so every item
                        // has a quantity of at least 1.
                        val quantity = current
                            .quantityTexts[offer.id]
                            ?.toIntOrNull()
                            ?.takeIf { value -> value >= 1 }
                            ?: 1
                        BookingItemInput(it.toInt(), quantity)
                    }
                }
                // The creating check stops a second tap from sending a duplicate request while the
                // first is in flight.
                if (masterId == null || locationId == null || items.isEmpty() || current.creating) {
                    target.mutableState.update {
                        it.copy(errors = FieldErrors(mapOf("booking" to "Запись недоступна.")))
                    }
                    return Unit
                }
                val request = BookingCreateRequest(
                    masterId,
                    locationId,
                    startsAt,
                    quote.durationMinutes,
                    items = items,
                )
                // creating is set before the launch so the guard above already sees it, and this
                // branch never clears it, so clearing it is left to the launched ContinuationTask.
                target.mutableState.update { it.copy(errors = null, creating = true) }
                f0_2.o(target.viewModelScope, null, null, ContinuationTask(target, request, quote, null, 11), 3)
            }
            // Whitespace-only comments also count as blank and are ignored.
            12 -> (receiver as BookingViewModel).let { target ->
                if (target.comment.isBlank()) return Unit
                target.submitComment()
            }
            13 -> (receiver as BookingViewModel).let { target ->
                val current = target.mutableState.value
                // Without selected unit offers the step does not change and the "work" error is
                // shown.
                if (!current.selectedUnitOffers()) {
                    target.mutableState.update {
                        it.copy(errors = FieldErrors(mapOf("work" to "Выберите работу.")))
                    }
                    return Unit
                }
                // The location id comes from the first selected offer's serviceId, and a
                // non-numeric serviceId makes it null, which later blocks id 11.
                target.locationId = current.selectedOffers().first().serviceId.toIntOrNull()
                // Every selected offer starts with the quantity text "1". If any quantity offers
                // exist the next step is QUANTITY, otherwise SLOTS, and slotsLoading is set only
                // in the SLOTS case.
                val quantities = current.selectedOffers().associate { offer ->
                    offer.id to "1"
                }
                target.mutableState.update {
                    it.copy(
                        step = if (it.quantityOffers().isNotEmpty()) BookingStep.QUANTITY else BookingStep.SLOTS,
                        quantityTexts = quantities,
                        quote = null,
                        quoteLoading = true,
                        errors = null,
                        slotsLoading = it.quantityOffers().isEmpty(),
                    )
                }
                // The first argument mirrors the step choice above: true when the flow skips
                // straight to slots.
                target.loadQuantityState(current.quantityOffers().isEmpty(), false)
            }
            // Moving from quantities to slots is refused while a quote is still loading.
            14 -> (receiver as BookingViewModel).let { target ->
                if (target.mutableState.value.quoteLoading) {
                    return Unit
                }
                target.mutableState.update {
                    it.copy(
                        step = BookingStep.SLOTS,
                        errors = null,
                        slotsLoading = true,
                    )
                }
                target.loadQuantityState(true, false)
            }
            // Clears errors and reloads with the same arguments as id 14 but keeps the current
            // step.
            15 -> (receiver as BookingViewModel).let { target ->
                target.mutableState.update { it.copy(errors = null) }
                target.loadQuantityState(true, false)
            }
            16 -> (receiver as BookingsViewModel).let { target ->
                target.reload()
            }
            // Opens the slot search for rescheduling.
            17 -> (receiver as BookingsViewModel).let { target ->
                val current = target.uiState.value
                val booking = current.rescheduleTarget
                // The master and service ids are stored as strings; a non-numeric value, a missing
                // target or a search already loading ends the action with no state change.
                val masterId = booking?.masterId?.toIntOrNull()
                val serviceId = booking?.serviceId?.toIntOrNull()
                if (booking == null || masterId == null || serviceId == null || current.rescheduleLoading) {
                    return Unit
                }
                val timeZone = booking.timezone?.iana
                // Without timezone data the zone name is null and the offset falls back to 0
                // minutes.
                val offsetMinutes = booking.timezone?.offsetMinutes ?: 0
                target.uiState.update { it.copy(rescheduleLoading = true, rescheduleError = null) }
                // dateFrom and dateTo come from offsets 0 and 6 passed to
                // BookingFormatter.formatDateOffset, using the booking's zone.
                val dateFrom = BookingFormatter.formatDateOffset(timeZone, offsetMinutes, 0)
                val dateTo = BookingFormatter.formatDateOffset(timeZone, offsetMinutes, 6)
                f0_2.o(
                    target.viewModelScope,
                    null,
                    null,
                    RescheduleSlotsJob(booking, target, masterId, serviceId, dateFrom, dateTo, null),
                    3,
                )
            }
            18 -> (receiver as BookingsViewModel).let { target ->
                val current = target.uiState.value
                val booking = current.rescheduleTarget
                val slot = current.rescheduleSlot
                // Both a target and a chosen slot are required, and the action is refused while a
                // reschedule or a slot load is still running.
                if (booking == null || slot == null || current.rescheduling || current.rescheduleLoading) {
                    return Unit
                }
                target.uiState.update { it.copy(rescheduleError = null, rescheduling = true) }
                f0_2.o(target.viewModelScope, null, null, BookingActionJob(target, booking, slot, null), 3)
            }
            // Closing the review form is blocked while a send is running.
            19 -> (receiver as BookingsViewModel).let { target ->
                if (target.uiState.value.reviewSending) {
                    return Unit
                }
                // Clearing pendingBookingId means the next review starts with a fresh request key.
                target.pendingBookingId = null
                target.uiState.update {
                    it.copy(
                        reviewTarget = null,
                        reviewRating = 0,
                        reviewText = "",
                        reviewSending = false,
                        reviewSent = false,
                        reviewError = null,
                    )
                }
            }
            20 -> (receiver as BookingsViewModel).let { target ->
                val current = target.uiState.value
                val booking = current.reviewTarget ?: return Unit
                // reviewRating must lie in 1..5, so the reset value 0 from id 19 blocks sending,
                // and so does a send that is running or already done.
                if (current.reviewSending || current.reviewSent || current.reviewRating !in 1..5) {
                    return Unit
                }
                // The first submit stores a new UUID in pendingBookingId and later submits reuse
                // it until id 19 clears it, so a repeated send of the same review carries the same
                // key.
                val requestKey = target.pendingBookingId ?: UUID.randomUUID().toString().also {
                    target.pendingBookingId = it
                }
                target.uiState.update { it.copy(reviewSending = true, reviewError = null) }
                f0_2.o(
                    target.viewModelScope,
                    null,
                    null,
                    SuspendStepTask(target, booking, current, requestKey, null, 23),
                    3,
                )
            }
            // Dismissing the delete confirmation is ignored while a delete is running.
            21 -> (receiver as BookingsViewModel).let { target ->
                if (target.uiState.value.deletingReview) {
                    return Unit
                }
                target.uiState.update {
                    it.copy(deleteReviewTarget = null, deleteReviewError = null)
                }
            }
            22 -> (receiver as BookingsViewModel).let { target ->
                val booking = target.uiState.value.deleteReviewTarget
                val reviewId = booking?.reviewId
                // A target without a reviewId, or a delete already running, ends the action with
                // no change.
                if (booking == null || reviewId == null || target.uiState.value.deletingReview) {
                    return Unit
                }
                target.uiState.update { it.copy(deletingReview = true, deleteReviewError = null) }
                f0_2.o(target.viewModelScope, null, null, BookingActionJob(target, reviewId, booking, null), 3)
            }
            23 -> (receiver as BookingsViewModel).let { target ->
                target.uiState.update { it.copy(message = null) }
            }
            24 -> (receiver as BookingsViewModel).let { target ->
                if (target.uiState.value.cancelling) {
                    // The cancel dialog can't be closed while a cancellation is running.
                    return Unit
                }
                target.uiState.update { it.copy(cancelTarget = null) }
            }
            25 -> (receiver as BookingsViewModel).let { target ->
                val booking = target.uiState.value.cancelTarget
                // cancelling is set before the launch so repeated taps are dropped by this guard.
                if (booking == null || target.uiState.value.cancelling) {
                    return Unit
                }
                target.uiState.update { it.copy(actionError = null, cancelling = true) }
                f0_2.o(target.viewModelScope, null, null, StateUpdateCoroutine(target, booking, null, 0), 3)
            }
            // Only an active reschedule blocks closing; a slot search that is still loading is
            // reset here.
            26 -> (receiver as BookingsViewModel).let { target ->
                if (target.uiState.value.rescheduling) {
                    return Unit
                }
                // rescheduleLoading is reset too, so a later id 17 is not blocked by a search
                // started before the close.
                target.uiState.update {
                    it.copy(
                        rescheduleTarget = null,
                        rescheduleSlots = emptyList(),
                        rescheduleDate = null,
                        rescheduleSlot = null,
                        rescheduleLoading = false,
                        rescheduleError = null,
                    )
                }
            }
            // At NONE this does nothing; from any other screen it pushes NONE and clears
            // placesError.
            27 -> (receiver as PlacesViewModel).let { target ->
                if (target.mutableState.value.screen != CatalogSection.NONE) {
                    target.pushIntent(CatalogSection.NONE)
                    target.mutableState.update { it.copy(placesError = null) }
                }
            }
            // Any id not listed above, including negative ones, re-dispatches the current screen.
            28 -> (receiver as PlacesViewModel).startInitialLoad()
            else -> (receiver as PlacesViewModel).let { target ->
                target.dispatchIntent(target.mutableState.value.screen)
            }
        }
        return Unit
    }
}
