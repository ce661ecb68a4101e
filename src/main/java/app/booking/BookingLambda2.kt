/*
 * Draws one block of a booking screen, chosen by an integer, from a UI state object and a bundle
 * of action callbacks. The class implements a composable function type, so an instance can be
 * passed wherever a composable content lambda is expected. The block is picked again from the
 * stored index on each invocation, reading the current state fields. Buttons and fields only
 * forward events to the action callbacks; they never change the state themselves. Most interactive
 * blocks are disabled once the state is finished, and several show the shared action error text
 * below their content.
 */
package app.booking

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AmountField

/**
 * Content blocks of the master's booking screen; [index] selects which block is drawn.
 */
class BookingSectionContent(
    val state: BriteRaUiState,
    val actions: BriteRaActions,
    val index: Int,
) : @Composable () -> Unit {

    /**
     * Secondary constructor for callers that pass actions before state; it forwards the same three
     * values to the primary constructor in primary order.
     */
    constructor(actions: BriteRaActions, state: BriteRaUiState, index: Int) : this(state, actions, index)

    /**
     * The third argument is not stored or read; only the last one picks the block, so (state,
     * actions, 99, 3) draws the time-slot block.
     */
    constructor(state: BriteRaUiState, actions: BriteRaActions, ignored: Int, index: Int) :
        this(state, actions, index)

    /**
     * Composed like any composable lambda; because the state is only read here, a new state object
     * needs a new instance or a recomposition to show up.
     */
    @Composable
    override fun invoke() {
        // Indexes 0 to 17 map to fixed blocks; any other value, including negatives, falls through
        // to the cancel-reason block at the end.
        when (index) {
            0 -> BookingSectionsProgressBody(state, actions)
            // The top bar is always drawn. Loading takes priority over an error, and if neither
            // applies and the booking is null, nothing is drawn below the bar.
            1 -> Column(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
                ScreenTopBar("Запись", actions.onBack)
                // Copied into a local val so the compiler can smart-cast it to non-null before it
                // is passed to networkErrorText.
                val error = state.error
                when {
                    state.loading -> LoadingIndicator()
                    error != null -> ErrorWithRetry(networkErrorText(error), actions.onRetry)
                    else -> state.booking?.let { booking -> BookingDetailContent(booking, state, actions) }
                }
            }
            // Save needs a selected client and a non-blank name, clientOpen false and a state that
            // is not finished; failing any one disables the button.
            2 -> Button(
                onClick = actions.onSaveClient,
                enabled = state.selectedClient != null && !state.clientName.isBlank()
                    && !state.clientOpen && !state.finished,
            ) {
                Text(text = "Сохранить")
            }
            3 -> Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                // With no booking loaded, the heading shows 0 minutes instead of failing.
                Text(
                    text = "Свободное время на ${state.booking?.durationMinutes ?: 0} мин.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
                // Chips wrap onto new lines when the row is full, with 6 dp gaps both ways.
                FlowRow(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    TimeSlotChips(state, actions)
                }
                Spacer(Modifier.height(8.dp))
                TimeProposalActions(state, actions)
                // The same error text pattern repeats in blocks 3, 5, 7, 9 and 11, so a message
                // appears under whichever of those blocks is showing.
                state.actionError?.let { message ->
                    Text(
                        text = message,
                        modifier = Modifier.padding(top = 8.dp),
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            // Enabling depends on isDurationValid together with the finished flag.
            4 -> Button(
                onClick = actions.onDuration,
                enabled = state.isDurationValid() && !state.finished,
            ) {
                Text(text = "Отправить")
            }
            5 -> Column {
                // The field shows only what the state holds in priceDraft; each edit goes to
                // onPriceChange and appears once the state is updated.
                OutlinedTextField(
                    value = state.priceDraft,
                    onValueChange = actions.onPriceChange,
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(text = "Цена") },
                    singleLine = true,
                )
                state.actionError?.let { message ->
                    Text(
                        text = message,
                        modifier = Modifier.padding(top = 8.dp),
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            6 -> Button(
                onClick = actions.onProposePrice,
                enabled = state.isPriceDraftValid() && !state.finished,
            ) {
                Text(text = "Предложить цену")
            }
            7 -> Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                // Adds one label and one amount field for each item that getItemsRequiringQuantity
                // returns; an empty list leaves only the hint.
                for (item in state.getItemsRequiringQuantity()) {
                    Text(
                        text = item.name,
                        modifier = Modifier.padding(top = 4.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall,
                    )
                    // An item with no draft yet shows an empty field. The unit symbol is appended
                    // after a comma only when it is non-empty. The values 0.01 and 1000.0 match
                    // the range given in the hint text below.
                    AmountField(
                        state.quantityDrafts[item.id] ?: "",
                        { actions.onQuantityChange(item, it) },
                        Modifier.padding(top = 4.dp),
                        item.unit.unitSymbol()
                            .let { unit -> if (unit.isEmpty()) "Фактический объём" else "Фактический объём, $unit" },
                        true,
                        0.01,
                        1000.0,
                    )
                }
                Text(
                    text = "От 0,01 до 1000. Цена и длительность пересчитаются по тарифу работы.",
                    modifier = Modifier.padding(top = 8.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
                state.actionError?.let { message ->
                    Text(
                        text = message,
                        modifier = Modifier.padding(top = 8.dp),
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            // With no booking loaded, the draft is compared against null and never equals it, so
            // only the range and the finished flag decide.
            8 -> Button(
                onClick = actions.onDurationChange,
                // 15..480 minutes and different from the booking's current duration
                enabled = state.durationDraft in 15..480
                    && state.durationDraft != state.booking?.durationMinutes
                    && !state.finished,
            ) {
                Text(text = "Предложить окончание")
            }
            9 -> Column {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Read once, so both buttons and the clock label use the same value within
                    // this composition.
                    val duration = state.durationDraft
                    // Disabled at 15 or below; at a draft of 15 minus does nothing, and at 16 it
                    // is still enabled.
                    OutlinedButton(
                        onClick = { actions.decreaseDuration() },
                        enabled = duration > 15 && !state.finished,
                    ) {
                        Text(text = "−")
                    }
                    // Shows the draft minutes through formatClock rather than as a raw number.
                    Text(
                        text = formatClock(duration),
                        modifier = Modifier.padding(horizontal = 16.dp),
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleLarge,
                    )
                    // Disabled at 480 or above, the upper limit stated in the hint below.
                    OutlinedButton(
                        onClick = { actions.increaseDuration() },
                        enabled = duration < 480 && !state.finished,
                    ) {
                        Text(text = "+")
                    }
                }
                Text(
                    text = "От 15 до 480 минут. Время окончания сдвинется.",
                    modifier = Modifier.padding(top = 10.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
                state.actionError?.let { message ->
                    Text(
                        text = message,
                        modifier = Modifier.padding(top = 8.dp),
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            // Enabling depends on canProposeTime together with the finished flag.
            10 -> Button(
                onClick = actions.onReschedule,
                enabled = state.canProposeTime() && !state.finished,
            ) {
                Text(text = "Предложить время")
            }
            // Stacks the header, section header, notes and history in one scrolling column; each
            // of these is also available as a separate block under indexes 12 to 15.
            11 -> Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                BookingHeader(state, actions)
                SectionHeader(state)
                NotesSection(state, actions)
                HistorySection(state, actions)
                state.actionError?.let { message ->
                    Text(
                        text = message,
                        modifier = Modifier.padding(top = 8.dp),
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            // Indexes 12 to 16 draw a single sub-block alone, without padding or scrolling of
            // their own.
            12 -> HistorySection(state, actions)
            13 -> NotesSection(state, actions)
            // Draws the same notes block as index 13.
            14 -> NotesSection(state, actions)
            15 -> BookingHeader(state, actions)
            16 -> TimeProposalActions(state, actions)
            // Stays enabled until the booking is finished.
            17 -> Button(onClick = actions.onPickClient, enabled = !state.finished) {
                Text(text = "Выбрать клиента")
            }
            else -> Column {
                Text(text = "Причина отмены необязательна. Клиент увидит её в записи.")
                // Multi-line field, so the reason may contain line breaks; its text lives in
                // cancelReason, and edits go to onCancelReasonChange.
                OutlinedTextField(
                    value = state.cancelReason,
                    onValueChange = actions.onCancelReasonChange,
                    modifier = Modifier.padding(top = 8.dp),
                    label = { Text(text = "Причина отмены") },
                    singleLine = false,
                )
            }
        }
    }
}
