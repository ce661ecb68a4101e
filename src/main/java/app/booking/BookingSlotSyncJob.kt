/*
 * Scrolls a booking slot list to match a newly chosen day, slot and slot step, and keeps the
 * chosen values in the given Compose states. It stores the choice first, then holds
 * closeWorksOnPop false while it scrolls.
 */
package app.booking

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlin.math.abs

suspend fun syncBookingSlot(
    nextDayOffset: Int,
    selectedDayOffset: MutableIntState,
    nextSlot: Int,
    selectedSlot: MutableIntState,
    nextSlotStep: Int,
    currentSlotStep: MutableIntState,
    scrolledSlot: MutableIntState,
    closeWorksOnPop: MutableState<Boolean>,
    bookingConfig: ScrollState
) {
    // A new day or slot uses nextSlot as the multiplier; otherwise the stored scrolledSlot is
    // used.
    val previousSlotStep = if (
        nextDayOffset != selectedDayOffset.intValue || nextSlot != selectedSlot.intValue
    ) {
        nextSlot
    } else {
        // The same day, slot and step means nothing changed, so no scroll happens and the states
        // stay as they are.
        if (nextSlotStep == currentSlotStep.intValue) return
        scrolledSlot.intValue
    }
    selectedDayOffset.intValue = nextDayOffset
    selectedSlot.intValue = nextSlot
    currentSlotStep.intValue = nextSlotStep
    closeWorksOnPop.value = false
    // For example, with a step of 40 and slot 3, the target is 120.
    var targetPosition = nextSlotStep * previousSlotStep
    // Clamp only when the scroll range is known
    val maxPosition = bookingConfig.maxValue.takeIf { it >= 0 && it < Int.MAX_VALUE }
    if (maxPosition != null) {
        targetPosition = targetPosition.coerceIn(0, maxPosition)
    }
    // The list scrolls only when it is more than half a step away, so with a step of 40 it moves
    // only if it is off by more than 20.
    if (abs(bookingConfig.value - targetPosition) > nextSlotStep / 2) {
        bookingConfig.scrollBy((targetPosition - bookingConfig.value).toFloat())
    }
    scrolledSlot.intValue = previousSlotStep
    // This line is not reached if scrollBy is cancelled, so the flag then stays false.
    closeWorksOnPop.value = true
}
