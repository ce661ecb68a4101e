/*
 * Holds the screen state of the user's bookings in one MutableStateFlow that every method replaces
 * by copy: the list and its filter tab, an opened booking's details, and the cancel, reschedule,
 * review and delete-review dialogs. Each action reads the current state, returns early if a guard
 * flag shows the same work is running, sets that flag, and launches the repository call in
 * viewModelScope, whose result is copied back into the state. Review sending keeps one request key
 * across failed attempts so a retry repeats the same request. Dialog dismissals are refused while
 * their flag is set, so a dialog stays open until its call ends.
 */
package app.bookings

import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.britera.state.BookingErrorDefaults
import app.britera.state.Conflict
import app.britera.state.ErrorInfo
import app.britera.state.Failure
import app.britera.state.Success
import app.remote.BookingRepository
import app.remote.ReviewsRepository
import app.remote.submitReviewText
import app.http.fetchData
import com.fenveza.core.model.BookingDetail
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
@Keep
class BookingsViewModel @Inject constructor(
    internal val bookingRepository: BookingRepository,
    internal val reviewRepository: ReviewsRepository,
) : ViewModel() {

    private var busy = false
    /**
     * Starts with loading true, so the first collected state already shows loading before start or
     * reload runs.
     */
    private val _uiState = MutableStateFlow(MyBookingsUiState(loading = true))
    val uiState: StateFlow<MyBookingsUiState> = _uiState.asStateFlow()
    /**
     * Holds the request key of the review being sent, not a booking id. It survives a failed send,
     * so the retry reuses it. It is cleared on success, on an existing-review conflict and on
     * close.
     */
    private var pendingBookingId: String? = null

    // The extension actions (BookingActionJob.kt, RescheduleSlotsJob.kt) write the state and launch here.
    internal val stateFlow get() = _uiState
    /**
     * Work launched through this scope is cancelled when the ViewModel is cleared.
     */
    internal val scope get() = viewModelScope

    /**
     * Handles a failed review send. The "review_exists" conflict is treated as a success. Any
     * other error ends sending, shows the error in the form and leaves the request key in place
     * for a retry with the same key.
     */
    suspend fun handleAction(booking: BookingDetail, error: ErrorInfo) {
        // A review that already exists counts as submitted: refresh the booking and mark it reviewed
        if (error is Conflict && error.reason == "review_exists") {
            pendingBookingId = null
            // If the refetch fails, the booking held by the form is kept, so the list still gets
            // an item for that id.
            val detail = (bookingRepository.booking(booking.id) as? Success)?.value ?: booking
            _uiState.update { state ->
                state.copy(
                    reviewSending = false,
                    reviewedIds = state.reviewedIds + booking.id,
                    reviewSent = true,
                    items = state.items.map {
                        if (it.id == booking.id) detail else it
                    },
                )
            }
            return
        }
        _uiState.update { state ->
            state.copy(reviewSending = false, reviewError = error)
        }
    }

    /**
     * Each call launches its own request without cancelling an earlier one, so with two reloads in
     * flight the one that finishes last sets the list.
     */
    fun reload() {
        _uiState.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            when (val result = bookingRepository.refreshBookings()) {
                is Success -> _uiState.update {
                    it.copy(
                        loading = false, error = null,
                        items = result.value.items,
                        fromCache = result.value.fromCache,
                    )
                }
                is Failure -> _uiState.update {
                    // A failure clears the list, so the error shows without the earlier items.
                    it.copy(loading = false, error = result.error, items = emptyList())
                }
            }
        }
    }

    /** Loads the list; the detail route's [bookingId] then opens that booking's details over it. */
    fun start(bookingId: String?) {
        reload()
        if (bookingId == null) return
        viewModelScope.launch {
            // This fetch runs alongside the list load started by reload above.
            val result = bookingRepository.booking(bookingId)
            // Applied once the list has loaded, so the list's result doesn't hide the booking's.
            _uiState.first { !it.loading }
            when (result) {
                is Success -> _uiState.update { it.copy(details = result.value) }
                is Failure -> _uiState.update { it.copy(error = result.error) }
            }
        }
    }

    fun retry() = reload()

    fun selectTab(tab: BookingFilter) {
        _uiState.update { it.copy(tab = tab, error = null) }
    }

    fun dismissDetails() {
        _uiState.update { it.copy(details = null) }
    }

    fun askCancel(booking: BookingDetail) {
        _uiState.update { it.copy(error = null, cancelTarget = booking) }
    }

    fun dismissCancel() {
        // A dismissal while the cancel request runs is ignored, so the dialog stays until its
        // result arrives.
        if (_uiState.value.cancelling) return
        _uiState.update { it.copy(cancelTarget = null) }
    }

    /** Cancels the booking of the open dialog; the dialog closes either way, a failure shows above the list. */
    fun confirmCancel() {
        val booking = _uiState.value.cancelTarget
        // Returns early without a dialog target or while a cancel is running, so a double tap
        // sends one request.
        if (booking == null || _uiState.value.cancelling) return
        _uiState.update { it.copy(actionError = null, cancelling = true) }
        viewModelScope.launch {
            // Every confirm draws a new random key, so a repeated cancel is a new request, unlike
            // a review retry.
            when (val result = bookingRepository.cancel(booking, UUID.randomUUID().toString())) {
                is Success -> _uiState.update { state ->
                    state.copy(
                        items = state.items.map { if (it.id == result.value.id) result.value else it },
                        cancelTarget = null,
                        cancelling = false,
                    )
                }
                is Failure -> _uiState.update {
                    it.copy(cancelTarget = null, cancelling = false, actionError = result.error)
                }
            }
        }
    }

    /** Opens the reschedule sheet and loads a week of free slots from today in the booking's zone. */
    fun askReschedule(booking: BookingDetail) {
        // Master and service ids arrive as strings; a non-numeric one can't be asked for slots.
        val masterId = booking.masterId.toIntOrNull()
        val serviceId = booking.serviceId.toIntOrNull()
        if (masterId == null || serviceId == null) {
            // With unusable ids the sheet never opens; the general error shows over the list
            // instead.
            _uiState.update { it.copy(error = BookingErrorDefaults) }
            return
        }
        val iana = booking.timezone?.iana
        // A booking without a timezone gives a null zone name and an offset of 0.
        val offsetMinutes = booking.timezone?.offsetMinutes ?: 0
        // Day offset 0 gives the first date of the window and preselects it; offset 6 below gives
        // its last date.
        val from = BookingFormatter.formatDateOffset(iana, offsetMinutes, 0)
        // Stale slots of another booking are cleared before the load starts.
        _uiState.update {
            it.copy(
                error = null,
                rescheduleTarget = booking,
                rescheduleDays = emptyList(),
                rescheduleDate = from,
                rescheduleSlot = null,
                rescheduleLoading = true,
                rescheduleError = null,
            )
        }
        val until = BookingFormatter.formatDateOffset(iana, offsetMinutes, 6)
        // State is set before the launch, so the sheet shows loading and no slots from an earlier
        // booking while the request runs.
        viewModelScope.launch { loadRescheduleSlots(booking, masterId, serviceId, from, until) }
    }

    fun dismissReschedule() {
        // Closing is refused while a reschedule request runs.
        if (_uiState.value.rescheduling) return
        _uiState.update {
            it.copy(
                rescheduleTarget = null,
                rescheduleDays = emptyList(),
                rescheduleDate = null,
                rescheduleSlot = null,
                rescheduleLoading = false,
                rescheduleError = null,
            )
        }
    }

    /** Another date drops the time picked for the previous one. */
    fun selectRescheduleDate(date: String) {
        _uiState.update { it.copy(rescheduleDate = date, rescheduleSlot = null) }
    }

    fun selectRescheduleSlot(startsAt: String) {
        _uiState.update { it.copy(rescheduleSlot = startsAt) }
    }

    fun retryReschedule() {
        val current = _uiState.value
        val booking = current.rescheduleTarget
        val masterId = booking?.masterId?.toIntOrNull()
        val serviceId = booking?.serviceId?.toIntOrNull()
        // Does nothing without a target, with non-numeric ids, or while slots already load.
        if (booking == null || masterId == null || serviceId == null || current.rescheduleLoading) return
        val iana = booking.timezone?.iana
        val offsetMinutes = booking.timezone?.offsetMinutes ?: 0
        // Unlike askReschedule, this keeps the chosen date and slot. Only the loading flag and
        // error are reset.
        _uiState.update { it.copy(rescheduleLoading = true, rescheduleError = null) }
        // The window is computed again from the current day, so a retry after midnight covers the
        // new week.
        val dateFrom = BookingFormatter.formatDateOffset(iana, offsetMinutes, 0)
        val dateTo = BookingFormatter.formatDateOffset(iana, offsetMinutes, 6)
        viewModelScope.launch { loadRescheduleSlots(booking, masterId, serviceId, dateFrom, dateTo) }
    }

    /** Refused while slots load or a reschedule runs. */
    fun confirmReschedule() {
        val current = _uiState.value
        val booking = current.rescheduleTarget
        val slot = current.rescheduleSlot
        if (booking == null || slot == null || current.rescheduling || current.rescheduleLoading) return
        // The rescheduling flag is set before reschedule runs, which blocks dismissReschedule and
        // a second confirm.
        _uiState.update { it.copy(rescheduleError = null, rescheduling = true) }
        reschedule(booking, slot)
    }

    /** The review form opens for a completed booking without a review, none sent or pending here. */
    fun askReview(booking: BookingDetail) {
        val current = _uiState.value
        // The status must equal "COMPLETED" exactly. reviewedIds also covers reviews sent in this
        // session before the list item carries a reviewId.
        if (booking.status != "COMPLETED" || booking.reviewId != null || booking.id in current.reviewedIds) return
        _uiState.update {
            // Each opening starts from an empty form: rating 0, which submitReview refuses, and an
            // empty comment.
            it.copy(
                reviewTarget = booking,
                reviewRating = 0,
                reviewComment = "",
                reviewSending = false,
                reviewSent = false,
                reviewError = null,
            )
        }
    }

    /** Shows a review sent from this list: the review screen with its notice in place of the form. */
    fun openReview(booking: BookingDetail) {
        // Checks nothing and leaves rating and comment as they are; reviewSent true shows the
        // notice and blocks submitReview.
        _uiState.update { it.copy(reviewTarget = booking, reviewSent = true, reviewError = null) }
    }

    /** Refused while a review is sent; closing drops the request key, so the next review gets a new one. */
    fun closeReview() {
        if (_uiState.value.reviewSending) return
        // Dropping the key here means a review opened later sends with a new key, even if the last
        // send failed.
        pendingBookingId = null
        _uiState.update {
            it.copy(
                reviewTarget = null,
                reviewRating = 0,
                reviewComment = "",
                reviewSending = false,
                reviewSent = false,
                reviewError = null,
            )
        }
    }

    /** Ratings outside 1..5 are ignored. */
    fun selectReviewRating(rating: Int) {
        if (rating in 1..5) _uiState.update { it.copy(reviewRating = rating, reviewError = null) }
    }

    fun updateReviewComment(text: String) {
        // Longer text is cut to its first 500 characters, so pasting 620 characters keeps 500.
        _uiState.update { it.copy(reviewComment = text.take(500), reviewError = null) }
    }

    /** Sends the review once a 1..5 rating is set; retries of the same review reuse its request key. */
    fun submitReview() {
        val current = _uiState.value
        val booking = current.reviewTarget ?: return
        // A form already sent, still sending, or with rating 0 sends nothing.
        if (current.reviewSending || current.reviewSent || current.reviewRating !in 1..5) return
        // The first attempt creates the key and stores it. Later attempts after a failure reuse it
        // until it is cleared.
        val requestKey = pendingBookingId ?: UUID.randomUUID().toString().also { pendingBookingId = it }
        _uiState.update { it.copy(reviewSending = true, reviewError = null) }
        viewModelScope.launch {
            // fetchData with the repository's error mapper turns the call into the Success or
            // Failure handled below.
            val result = fetchData(reviewRepository.errorMapper) {
                // Rating and comment come from the snapshot taken at the tap, so edits made while
                // sending do not change what is sent.
                reviewRepository.submitReviewText(booking.id, current.reviewRating, current.reviewComment, requestKey)
            }
            when (result) {
                is Success -> {
                    pendingBookingId = null
                    _uiState.update { state ->
                        state.copy(
                            items = state.items.map { if (it.id == booking.id) it.copy(reviewId = result.value.id) else it },
                            reviewSending = false,
                            reviewSent = true,
                            reviewedIds = state.reviewedIds + booking.id,
                        )
                    }
                }
                is Failure -> handleAction(booking, result.error)
            }
        }
    }

    fun askDeleteReview(booking: BookingDetail) {
        _uiState.update { it.copy(deleteReviewTarget = booking, reviewDeleteError = null) }
    }

    fun dismissDeleteReview() {
        // Dismissal is refused while the delete request runs.
        if (_uiState.value.deletingReview) return
        _uiState.update { it.copy(deleteReviewTarget = null, reviewDeleteError = null) }
    }

    fun confirmDeleteReview() {
        val booking = _uiState.value.deleteReviewTarget
        val reviewId = booking?.reviewId
        // Returns early without a target, when the booking has no reviewId, or while a delete
        // runs.
        if (booking == null || reviewId == null || _uiState.value.deletingReview) return
        // The deletingReview flag is set before deleteReview runs, which blocks dismissal and a
        // second confirm.
        _uiState.update { it.copy(deletingReview = true, reviewDeleteError = null) }
        deleteReview(booking, reviewId)
    }
}
