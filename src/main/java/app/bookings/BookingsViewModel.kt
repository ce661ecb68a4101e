package app.bookings

import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.britera.state.Conflict
import app.britera.state.ErrorInfo
import app.britera.state.Result
import app.remote.BookingRepository
import app.remote.ReviewsRepository
import com.fenveza.core.model.BookingDetail
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import vg.itemOrNull

@HiltViewModel
@Keep
class BookingsViewModel(
    private val bookingRepository: BookingRepository,
    private val reviewRepository: ReviewsRepository,
) : ViewModel() {

    private var busy = false
    private val _uiState = MutableStateFlow(MyBookingsUiState(loading = true))
    val uiState: StateFlow<MyBookingsUiState> = _uiState.asStateFlow()
    private var pendingBookingId: String? = null

    suspend fun handleAction(booking: BookingDetail, error: ErrorInfo) {
        // A review that already exists counts as submitted: refresh the booking and mark it reviewed
        if (error is Conflict && error.reason == "review_exists") {
            pendingBookingId = null
            // Falls back to the booking passed in when the cache has no entry, so the row is never
            // dropped.
            val detail = bookingRepository.bookingDetailCached(booking.id)
                .itemOrNull() ?: booking
            _uiState.update { state ->
                state.copy(
                    reviewSubmitting = false,
                    reviewedIds = state.reviewedIds + booking.id,
                    fromCache = true,
                    items = state.items.map {
                        // Only the row with the same id is replaced; if it is absent, the list
                        // stays as it was.
                        if (it.id == booking.id) detail else it
                    },
                )
            }
            return
        }
        // Any other error, including other Conflict reasons, is shown as a review error; the
        // submitting flag is cleared on both paths.
        _uiState.update { state ->
            state.copy(reviewSubmitting = false, reviewError = error)
        }
    }

    fun reload() {
        // Clears the old error and message first so they do not show while loading.
        _uiState.update { it.copy(loading = true, error = null, message = null) }
        viewModelScope.launch {
            when (val result = bookingRepository.bookings()) {
                is Result.Success -> _uiState.update {
                    it.copy(
                        loading = false, error = null,
                        items = result.page.items,
                        pendingIds = emptySet(),
                        pendingReviewBooking = null,
                    )
                }
                is Result.Failure -> _uiState.update {
                    // A failure empties the list, so stale rows never appear beside the error.
                    it.copy(loading = false, error = result.error, items = emptyList())
                }
            }
        }
    }

}
