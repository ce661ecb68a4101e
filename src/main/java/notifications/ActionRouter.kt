/*
 * Routes one argument to one of many receiver actions, chosen by the integer kind given at
 * construction. Each branch casts the receiver and the argument to the types that branch expects,
 * so a kind paired with the wrong receiver or argument type fails with a ClassCastException. Most
 * branches change a view model's uiState through update, and some also launch a coroutine in the
 * view model's scope. The key-input branch returns whether the key was consumed, and every other
 * branch returns Unit.
 */
package notifications

import android.view.KeyCharacterMap
import android.view.KeyEvent
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection
import androidx.compose.foundation.text.selection.h0_2
import androidx.lifecycle.viewModelScope
import c2.Offset
import com.fenveza.core.model.BookingDetail
import com.fenveza.core.model.ClientCardMatch
import com.fenveza.core.model.NotificationItem
import com.fenveza.core.model.NotificationPreferencesUpdate
import com.fenveza.core.model.NotificationReminderPreferences
import com.fenveza.core.model.NotificationRemindersPatch
import com.fenveza.core.model.SavedProfile
import com.fenveza.core.model.ThemeMode
import java.security.SecureRandom
import app.layout.TextEditSession
import k3.CommitTextCommand
import app.profile.AccountDeletionViewModel
import app.profile.CardMatchesViewModel
import app.profile.DeviceAction
import app.profile.MatchCardsViewModel
import app.profile.SavedProfilesViewModel
import app.profile.SettingsViewModel
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.support.ui.ActionKind
import app.support.ui.SupportOption
import app.support.ui.SupportViewModel
import app.support.ui.TicketViewModel
import cache.DualCache
import app.input.KeyInput
import app.input.keyEventType
import q0.MembershipsReceiver
import q0.PositionAnchor
import r0.NodeTarget
import r0.TargetLookup
import app.ui.layout.FavoritesContent
import uf.ContextCleaner
import booking.BookingViewModel
import w2.nearestAncestor
import app.bookings.BookingsViewModel

/**
 * Bound function reference that forwards its single argument to one of several
 * receiver actions, selected by [kind].
 */
class ActionRouter(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {
    /**
     * Any kind that has no branch of its own falls to the final else, which treats p1 as review
     * text for a BookingsViewModel.
     */
    override fun invoke(p1: Any?): Any? {
        // Each branch casts p1 and the receiver separately, so which receiver class is valid
        // depends on kind.
        when (kind) {
        22 -> {
            // The argument is read as a focus flag: true means gained, false means lost.
            val focused = p1 as Boolean
            val node = receiver as FavoritesContent
            val interactions = node.pressInteractions
            if (focused) {
                node.onFocused()
            } else {
                // Cancellations are launched only when an interaction source exists, but the
                // pending interactions are cleared either way.
                if (node.interactionSource != null) {
                    interactions.forEachValue { interaction ->
                        node.coroutineScope.launch { node.cancelInteraction(interaction) }
                    }
                }
                // Each launched coroutine already holds its own interaction, so clearing the
                // collection right after launching does not affect the cancellations.
                interactions.clear()
            }
        }
        8 -> {
            val match = p1 as ClientCardMatch
            (receiver as CardMatchesViewModel).uiState.update {
                // Choosing a search match also resets the digits query to empty.
                it.copy(searchMatch = match, digitsQuery = "")
            }
        }
        6 -> {
            val match = p1 as ClientCardMatch
            (receiver as CardMatchesViewModel).uiState.update {
                // Selecting a different match clears any note typed for the previous one.
                it.copy(selectedMatch = match, note = "")
            }
        }
        7 -> {
            val note = p1 as String
            (receiver as CardMatchesViewModel).uiState.update {
                // A note longer than 1000 characters is cut to its first 1000 rather than
                // rejected.
                it.copy(note = note.take(1000))
            }
        }
        10 -> {
            val match = p1 as ClientCardMatch
            (receiver as CardMatchesViewModel).uiState.update {
                it.copy(pendingMatch = match)
            }
        }
        3 -> {
            val item = p1 as NotificationItem
            val viewModel = receiver as NotificationsViewModel
            // Read items are skipped, so tapping an already-read item starts no coroutine.
            if (!item.read) {
                viewModel.viewModelScope.launch { viewModel.markAsRead(item) }
            }
        }
        2 -> {
            val filter = p1 as NotificationFilter
            (receiver as NotificationsViewModel).uiState.update {
                it.copy(filter = filter)
            }
        }
        19 -> {
            val rating = (p1 as Number).toInt()
            val viewModel = receiver as TicketViewModel
            // Ratings outside TicketViewModel.RATING_RANGE are ignored, with no error shown.
            if (rating in TicketViewModel.RATING_RANGE) {
                viewModel.viewModelScope.launch { viewModel.submitRating(rating) }
            }
        }
        18 -> {
            val draft = p1 as String
            val viewModel = receiver as TicketViewModel
            val state = viewModel.uiState
            // A draft over 2000 characters is dropped whole, so the previous draft stays in place.
            if (draft.length <= 2000) {
                // The error is checked before the update below clears it, so pendingRetry is
                // dropped only when an error was showing.
                if (state.value.error != null) {
                    viewModel.pendingRetry = null
                }
                state.update { it.copy(draft = draft, error = null) }
            }
        }
        17 -> {
            val action = p1 as ActionKind
            val viewModel = receiver as TicketViewModel
            // Choosing NONE also discards any pending retry.
            if (action == ActionKind.NONE) {
                viewModel.pendingRetry = null
            }
            viewModel.uiState.update {
                // The draft survives only when switching to COMPOSER, and any other action empties
                // it.
                it.copy(
                    error = null,
                    draft = if (action == ActionKind.COMPOSER) it.draft else "",
                    activeAction = action,
                )
            }
        }
        23 -> {
            (receiver as ContextCleaner).markMissing(p1 as Throwable)
        }
        5 -> {
            val event = (p1 as KeyInput).nativeKeyEvent
            val session = receiver as TextEditSession
            val selectionState = session.preparedSelectionState
            val editable = session.editable
            var consumed = true
            val command: CommitTextCommand? =
                if (event.action == KeyEvent.ACTION_DOWN && !Character.isISOControl(event.unicodeChar)) {
                    val combiner = session.deadKeyCombiner
                    val unicodeChar = event.unicodeChar
                    // A combining accent is remembered and merged with the next typed character.
                    val codePoint: Int? = if (unicodeChar and KeyCharacterMap.COMBINING_ACCENT != 0) {
                        // The accent is stored with the flag bit masked off, and no text is
                        // committed for this key.
                        combiner.deadChar = unicodeChar and KeyCharacterMap.COMBINING_ACCENT_MASK
                        null
                    } else {
                        val deadChar = combiner.deadChar
                        if (deadChar != null) {
                            combiner.deadChar = null
                            // A stored accent is used once and then cleared. If getDeadChar
                            // returns 0 (no combined form), the plain character is typed and the
                            // accent is lost.
                            val combined = KeyCharacterMap.getDeadChar(deadChar, unicodeChar)
                            if (combined != 0) combined else unicodeChar
                        } else {
                            unicodeChar
                        }
                    }
                    if (codePoint != null) {
                        CommitTextCommand(StringBuilder().appendCodePoint(codePoint).toString(), 1)
                    } else {
                        null
                    }
                } else {
                    null
                }
            if (command != null) {
                // A read-only field does not consume typed characters, so the event can reach
                // other handlers.
                if (editable) {
                    session.applyCommands(listOf(command))
                    // After text is inserted, cachedX is reset to null so that the next vertical
                    // move works out its column from the new caret.
                    selectionState.cachedX = null
                } else {
                    consumed = false
                }
            } else if (keyEventType(event) == 2) {
                // 2 is the key-down event type
                val keyCommand = session.keyMapping.map(event)
                // Mapped commands that do not edit text, such as moves, run even in a read-only
                // field. Commands that edit text need editable.
                if (keyCommand != null && (!keyCommand.editsText || editable)) {
                    // result starts true and is passed into the block, and its value after the
                    // block runs becomes the return value.
                    val result = Ref.BooleanRef()
                    result.element = true
                    val block = h0_2(keyCommand, session, result, 19)
                    val value = session.value
                    val prepared = TextFieldPreparedSelection(
                        value,
                        session.offsetMapping,
                        session.state.layoutResult,
                        selectionState,
                    )
                    block.invoke(prepared)
                    // onValueChange is called only when the text or the selection really changed,
                    // so commands that change nothing send no update.
                    if (prepared.selection != value.selection || prepared.annotatedString != value.annotatedString) {
                        session.onValueChange(value.copy(prepared.annotatedString, prepared.selection))
                    }
                    // The undo snapshot flag is set after every mapped command, whether the value
                    // changed or not.
                    session.undoManager?.forceNextSnapshot = true
                    consumed = result.element
                } else {
                    consumed = false
                }
            } else {
                consumed = false
            }
            return consumed
        }
        13 -> {
            val mode = p1 as ThemeMode
            val viewModel = receiver as SettingsViewModel
            val state = viewModel.uiState
            // The old mode is read before the update, because reading it afterwards would return
            // the new mode.
            val previous = state.value.themeMode
            state.update { it.copy(themeMode = mode) }
            // The UI shows the new mode at once, and saving it runs afterwards in a coroutine that
            // receives both modes.
            viewModel.viewModelScope.launch { viewModel.persistThemeMode(mode, previous) }
        }
        15 -> {
            val option = p1 as SupportOption
            val viewModel = receiver as SupportViewModel
            val state = viewModel.uiState
            if (state.value.error != null) {
                viewModel.pendingRetry = null
            }
            // Changing the option clears the error, and clears pendingRetry only when an error was
            // showing.
            state.update { it.copy(option = option, error = null) }
        }
        16 -> {
            val message = p1 as String
            val viewModel = receiver as SupportViewModel
            val state = viewModel.uiState
            // As with ticket drafts, a message over 2000 characters is ignored rather than
            // truncated.
            if (message.length <= 2000) {
                if (state.value.error != null) {
                    viewModel.pendingRetry = null
                }
                state.update { it.copy(message = message, error = null) }
            }
        }
        0 -> {
            val category = p1 as String
            val viewModel = receiver as NotificationPreferencesViewModel
            val state = viewModel.uiState.value
            val preferences = state.preferences
            // Toggling needs loaded preferences and no save in progress, and it refuses mandatory
            // categories and categories disabled globally.
            if (preferences != null && !state.isSaving && category !in MANDATORY_CATEGORIES &&
                category !in preferences.globalDisabled
            ) {
                val enabled = enabledCategories(preferences).toMutableSet()
                // add returns false when the category is already present, so the same call both
                // enables and disables. For example, {a, b} toggled with b becomes {a}, and
                // toggled with c becomes {a, b, c}.
                if (!enabled.add(category)) {
                    enabled.remove(category)
                }
                val list = enabled.toList()
                // The same list goes into the local copy and into the update sent by applyUpdate,
                // so both agree.
                viewModel.applyUpdate(preferences.copy(list), NotificationPreferencesUpdate(list))
            }
        }
        1 -> {
            val category = p1 as NotificationCategory
            val viewModel = receiver as NotificationPreferencesViewModel
            val state = viewModel.uiState.value
            val preferences = state.preferences
            if (preferences != null && !state.isSaving) {
                // Only ordinals 0 and 1 are handled, and any other category throws.
                val reminders: NotificationReminderPreferences = when (category.ordinal) {
                    0 -> preferences.reminders.copy(twoHoursBefore = !preferences.reminders.twoHoursBefore)
                    // The negated eveningBefore is passed as the first positional argument of
                    // copy.
                    1 -> preferences.reminders.copy(!preferences.reminders.eveningBefore)
                    else -> throw NoWhenBranchMatchedException()
                }
                // The update carries the current enabled categories unchanged, together with both
                // reminder flags.
                viewModel.applyUpdate(
                    preferences.copy(reminders = reminders),
                    NotificationPreferencesUpdate(
                        enabledCategories(preferences),
                        NotificationRemindersPatch(reminders.eveningBefore, reminders.twoHoursBefore),
                    ),
                )
            }
        }
        9 -> {
            val input = p1 as String
            (receiver as CardMatchesViewModel).uiState.update {
                // Non-digits are removed first and the result is then cut to six characters. For
                // example, "12a-34 5678" becomes "12345678" and then "123456".
                it.copy(digitsQuery = input.filter { char -> char.isDigit() }.take(6))
            }
        }
        26 -> {
            val query = p1 as String
            (receiver as BookingsViewModel).uiState.update {
                it.copy(searchQuery = query)
            }
        }
        4 -> {
            (receiver as SecureRandom).nextBytes(p1 as ByteArray)
        }
        25 -> {
            val time = p1 as String
            (receiver as BookingViewModel).uiState.update {
                // Entering a custom time clears the chosen slot, and the next branch does the
                // reverse, so only one of the two is ever set.
                it.copy(slotId = null, customTime = time)
            }
        }
        24 -> {
            val slotId = p1 as String
            (receiver as BookingViewModel).uiState.update {
                it.copy(slotId = slotId, customTime = null)
            }
        }
        20 -> {
            val position = (p1 as Offset).packedValue
            val node = receiver as MembershipsReceiver
            // If no matching ancestor is found, the position is dropped and nothing is launched.
            val target = nearestAncestor(node, TargetLookup.key) as NodeTarget?
            if (target != null) {
                val anchor = PositionAnchor(node, position)
                node.coroutineScope.launch { target.respond(node, anchor) }
            }
        }
        12 -> {
            val deviceId = p1 as String
            (receiver as MatchCardsViewModel).mutableState.update {
                // Only records which device is pending revocation. No revoke call happens in this
                // branch.
                it.copy(pendingAction = DeviceAction.REVOKE_DEVICE, pendingDeviceId = deviceId)
            }
        }
        11 -> {
            val reason = p1 as String
            val viewModel = receiver as AccountDeletionViewModel
            // A reason over 300 characters is ignored, and the stored reason stays as it was.
            if (reason.length <= 300) {
                viewModel.uiState.update { it.copy(reason = reason) }
            }
        }
        14 -> {
            val profile = p1 as SavedProfile
            val viewModel = receiver as SavedProfilesViewModel
            // Switching profiles runs in the view model's coroutine scope, and nothing here waits
            // for it to finish.
            viewModel.viewModelScope.launch { viewModel.switchTo(profile) }
        }
        21 -> {
            @Suppress("UNCHECKED_CAST")
            (receiver as DualCache).listeners.add(p1 as (Any?) -> Any?)
        }
        27 -> {
            val detail = p1 as BookingDetail
            val viewModel = receiver as BookingsViewModel
            val state = viewModel.uiState
            val current = state.value
            val alreadyReviewed =
                current.reviewedIds.contains(detail.id) || current.pendingReviewIds.contains(detail.id)
            // A review form opens only for completed bookings that have no reviewId and whose id
            // is not already reviewed or pending.
            if (detail.status == "COMPLETED" && detail.reviewId == null && !alreadyReviewed) {
                // Every field of the review form is reset, so values from an earlier review never
                // carry over.
                state.update {
                    it.copy(
                        reviewTarget = detail,
                        reviewRating = 0,
                        reviewText = "",
                        reviewSubmitting = false,
                        reviewSubmitted = false,
                        reviewError = null,
                    )
                }
            }
        }
        28 -> {
            val rating = (p1 as Number).toInt()
            val viewModel = receiver as BookingsViewModel
            // Ratings outside 1 to 5, such as 0 or 6, change nothing and leave any review error in
            // place.
            if (rating in 1..5) {
                viewModel.uiState.update {
                    it.copy(reviewRating = rating, reviewError = null)
                }
            }
        }
        else -> {
            val text = p1 as String
            (receiver as BookingsViewModel).uiState.update {
                // Review text is cut to 500 characters, and any review error is cleared.
                it.copy(reviewText = text.take(500), reviewError = null)
            }
        }
        }
        // Every branch except key input reaches this point, so they all return Unit.
        return Unit
    }
}
