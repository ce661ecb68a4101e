/*
 * Handles each value a flow emits; kind picks the action, and the four untyped fields are cast to
 * different roles for each kind. Kind 0 reports a month start from a list's scroll position, and
 * kind 1 starts or ends a text input session. Kind 2 counts press, hover and focus interactions
 * into an indication node, kind 3 runs a transform for the latest value only, and any other kind
 * reports which named keys changed version. Kinds 2, 3 and the default keep running state in Ref
 * objects passed in, so that state lasts across the emissions of one collection.
 */
package app.booking.ui

import androidx.compose.foundation.text.selection.q1_2
import controls.MonthCalendar
import flowscope.ChildCancellationException
import flowscope.LatestTransformBlock
import flowscope.LatestTransformFlow
import foundation.IndicationNode
import interaction.FocusGain
import interaction.FocusLoss
import interaction.HoverEnter
import interaction.HoverExit
import interaction.PressCancel
import interaction.PressRelease
import interaction.PressStart
import interaction.UiInteraction
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import listing.ScrollableListState
import textfield.TextFieldInputState
import textfield.TextInputSessions
import textinput.InputOptions
import textinput.InputService
import uinode.DrawInvalidation

@Suppress("UNCHECKED_CAST")
class DispatchLambda2(
    val state: Any?,
    val flow: Any?,
    val keys: Any?,
    val indices: Any?,
    val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                (value as Number).toInt()
                val listState = state as ScrollableListState
                // Each list item is one month, so index 26 gives yearOffset 2 and month 3; the
                // year passed on is indices.first plus yearOffset.
                val yearOffset = listState.firstVisibleIndex / 12
                val month = listState.firstVisibleIndex % 12 + 1
                val onMonthChange = flow as (Long) -> Unit
                val start = (keys as MonthCalendar).month((indices as IntRange).first + yearOffset, month).startMillis
                onMonthChange(start)
            }

            1 -> {
                val writeable = value as Boolean
                val selectionManager = keys as q1_2
                val fieldState = state as TextFieldInputState
                // A session starts only when the value is true and the field has focus; every
                // other combination ends the session.
                if (writeable && fieldState.hasFocus()) {
                    TextInputSessions.start(
                        flow as InputService,
                        fieldState,
                        selectionManager.m(),
                        indices as InputOptions,
                        selectionManager.b,
                    )
                } else {
                    TextInputSessions.end(fieldState)
                }
            }

            2 -> {
                val interaction = value as UiInteraction
                val focusCount = keys as Ref.IntRef
                val hoverCount = flow as Ref.IntRef
                val pressCount = state as Ref.IntRef
                // Each recognised interaction moves exactly one counter up or down; any other
                // interaction type leaves all three unchanged.
                when (interaction) {
                    is PressStart -> pressCount.element++
                    is PressRelease -> pressCount.element--
                    is PressCancel -> pressCount.element--
                    is HoverEnter -> hoverCount.element++
                    is HoverExit -> hoverCount.element--
                    is FocusGain -> focusCount.element++
                    is FocusLoss -> focusCount.element--
                }
                // A flag is active while its counter is above zero, so two presses followed by one
                // release still leave pressed true.
                val pressed = pressCount.element > 0
                val hovered = hoverCount.element > 0
                val focused = focusCount.element > 0
                val node = indices as IndicationNode
                // Draw invalidation runs only if at least one of the three flags actually changed,
                // and then only once per emission.
                var invalidateNeeded = false
                if (node.isPressed != pressed) {
                    node.isPressed = pressed
                    invalidateNeeded = true
                }
                if (node.isHovered != hovered) {
                    node.isHovered = hovered
                    invalidateNeeded = true
                }
                if (node.isFocused != focused) {
                    node.isFocused = focused
                    invalidateNeeded = true
                }
                if (invalidateNeeded) {
                    DrawInvalidation.invalidate(node)
                }
            }

            3 -> {
                // Cancels the previous child before launching a new one for the latest value
                val previousJob = (state as Ref.ObjectRef<Job?>).element
                if (previousJob != null) {
                    previousJob.cancel(ChildCancellationException("Child of the scoped flow was cancelled"))
                    // Joining waits for the old child to finish cancelling before the new one is
                    // launched, so two children never run at the same time.
                    previousJob.join()
                }
                // UNDISPATCHED start runs the new block on the current thread up to its first
                // suspension before emit returns. The job is stored so the next emission can
                // cancel it.
                state.element = (flow as CoroutineScope).launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = LatestTransformBlock(
                        keys as LatestTransformFlow,
                        indices as FlowCollector<*>,
                        value,
                        null,
                    ) as suspend CoroutineScope.() -> Unit,
                )
            }

            else -> computeChangedKeys(value as IntArray)
        }
    }

    /** Emits all keys on the first call, afterwards only the keys whose versions changed. */
    suspend fun computeChangedKeys(currentVersions: IntArray) {
        val tables = keys as Array<String>
        val collector = flow as FlowCollector<Set<String>>
        val previous = state as Ref.ObjectRef<IntArray?>
        // A null previous snapshot marks the first call, which emits every name in keys.
        if (previous.element == null) {
            collector.emit(tables.toSet())
        } else {
            val tableIds = indices as IntArray
            val changed = ArrayList<String>()
            var index = 0
            // Names and ids pair by position: the name at position i is checked at indices[i],
            // which must be a valid index into both version arrays. Example: with previous [1,4]
            // and current [1,5], a name mapped to id 1 is reported and a name mapped to id 0 is
            // not.
            for (s in tables) {
                val next = index + 1
                val versions = checkNotNull(previous.element)
                val tableId = tableIds[index]
                if (versions[tableId] != currentVersions[tableId]) {
                    changed.add(s)
                }
                index = next
            }
            // Nothing is emitted when no tracked version changed.
            if (changed.isNotEmpty()) {
                collector.emit(changed.toSet())
            }
        }
        // The current array becomes the next baseline by reference, on both the first and later
        // calls.
        previous.element = currentVersions
    }
}
