/*
 * Scrolls the timeline forward by the minutes that have passed since the last run, but only when
 * the feature flag is on and the shown week start equals the selected date. It is a suspend
 * function object that ignores its scope and keeps its last-seen minute in
 * userInteractingUntilElapsedMs.
 */
package app.booking

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlin.math.roundToInt

// Moves the timeline along with the current minute while the selected day is shown.
class AutoScrollEffect(
    private val value: Boolean,
    private val displayedWeekStart: MutableState<String>,
    private val state: MasterJournalUiState,
    private val userInteractingUntilElapsedMs: MutableIntState,
    private val scrollState: ScrollState,
    private val pixelsPerMinute: Float,
    private val currentNowMinute: MutableState<Int>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!value) return
        if (displayedWeekStart.value != state.selectedDate) return
        val driftMinutes = currentNowMinute.value - userInteractingUntilElapsedMs.intValue
        // The drift is read first, then the stored minute is updated on every run that gets here,
        // so a tick skipped while the user scrolls is not made up later.
        userInteractingUntilElapsedMs.intValue = currentNowMinute.value
        if (driftMinutes > 0 && !scrollState.isScrollInProgress) {
            // For example, 120 pixelsPerMinute and 3 minutes give 360 pixels.
            val target = (pixelsPerMinute * driftMinutes + scrollState.value).roundToInt()
            // Scrolling by target minus the current offset equals the rounded drift in pixels.
            scrollState.scrollBy((target - scrollState.value).toFloat())
        }
    }
}
