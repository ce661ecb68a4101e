/*
 * Loads booking slots into a shared UI state flow and scrolls a journal timeline to a focused
 * minute. `loadSlots` makes one repository call and writes either the returned days or the error
 * into the state. `scrollToFocusedTime` waits until the timeline can scroll, animates to the focus
 * minute and then reports the request as handled.
 */
package app.booking

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import app.britera.state.Failure
import app.britera.state.Success
import app.remote.ItemRepository
import booking.BookingUiState
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

class BookingSlotsLoader(
    private val repository: ItemRepository,
    private val state: MutableStateFlow<BookingUiState>,
) {
    suspend fun loadSlots(masterId: Int, serviceId: Int, dateFrom: String, dateTo: String, bookingId: Int) {
        when (val result = repository.getBookingSlots(masterId, serviceId, dateFrom, dateTo, bookingId)) {
            is Success -> state.update {
                val days = result.value.days
                // On success, the first returned day becomes the selected date (null when no days
                // come back) and any previously chosen slot is cleared.
                it.copy(
                    isLoading = false,
                    days = days,
                    selectedDate = days.firstOrNull()?.date,
                    selectedSlot = null,
                )
            }
            is Failure -> state.update {
                // On failure, the earlier days and selection stay in place; only the error and the
                // loading flag change.
                it.copy(
                    error = result.error,
                    isLoading = false,
                )
            }
        }
    }
}

/** Прокрутить таймлайн к выбранному времени и сообщить, что запрос обработан. */
internal suspend fun scrollToFocusedTime(
    scrollState: ScrollState,
    requestId: Int,
    uiState: State<JournalUiState>,
    config: State<BookingConfig>,
    hourHeightPx: State<Float>,
    onFocusHandled: State<() -> Unit>,
) {
    if (uiState.value.focusMinute == null) return
    try {
        // This suspends until layout gives a positive `maxValue` while a focus minute is still
        // set, so the target is not clamped against an empty scroll range.
        snapshotFlow { scrollState.maxValue > 0 && uiState.value.focusMinute != null }.first { it }
        val focusMinute = uiState.value.focusMinute
        if (focusMinute != null) {
            val dayStartMinute = config.value.dayStartMinute
            val hourHeight = hourHeightPx.value
            val maxScroll = scrollState.maxValue
            var target = 0
            if (maxScroll > 0) {
                // Оставить видимыми 30 минут над выбранным временем.
                val minutes = (focusMinute - dayStartMinute - 30).coerceAtLeast(0)
                // For example, with `hourHeight` 120 px, `dayStartMinute` 480 and focus 600,
                // minutes is 90 and the target is 180 px, clamped to [0, `maxScroll`].
                target = (hourHeight * minutes / 60).roundToInt().coerceIn(0, maxScroll)
            }
            scrollState.animateScrollTo(target)
        }
    } finally {
        // The `finally` block also runs on cancellation, but the callback fires only when no newer
        // scroll request has replaced this one.
        if (uiState.value.scrollRequest == requestId) {
            onFocusHandled.value()
        }
    }
}
