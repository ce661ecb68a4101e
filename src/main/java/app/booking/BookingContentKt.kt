/*
 * Builds the manual booking form for a master as Compose UI, drawn entirely from a
 * MasterManualBookingUiState snapshot, with every user action sent back through
 * MasterManualBookingActions. BookingScreen draws the form inside a full-screen Surface, then
 * overlays the services sheet, the client sheet and a confirmation dialog, each shown when its
 * state flag is set. BookingDetails stacks the sections, and each section is wrapped in the same
 * SummaryCard. The slot area picks one of several loading, error or empty messages, or a
 * four-column grid of time slots. In that grid, each slot's unavailability reason is computed
 * against today's date and the current minute.
 */
package app.booking

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.fenveza.core.model.BookingQuoteWork
import com.fenveza.core.model.BookingSlot
import com.fenveza.core.model.MasterServiceCard
import com.fenveza.core.model.masterClockMinute
import app.booking.formatMinute as formatClockMinute
import app.booking.todayDate as currentDate
import app.booking.DetailsSection as NotesSectionContent
import app.bookings.BookingFormatter.formatDayMonth as formatDayTitle
import app.bookings.BookingFormatter.formatDuration
import app.bookings.BookingFormatter.formatPrice

/**
 * Lays out the form in two parts: a weighted, scrollable column holds the sections, while the
 * error text and submit button sit outside it and stay visible however long the form grows. The
 * section order here is the on-screen order.
 */
@Composable
fun BookingDetails(
    state: MasterManualBookingUiState,
    actions: MasterManualBookingActions
) {
    Column(modifier = Modifier.fillMaxSize()) {
        // Scrollable form; the error text and the submit button stay pinned below it.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
        ) {
            Spacer(Modifier.height(10.dp))
            Text(
                text = formatDayTitle(state.date),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodySmall
            )
            Spacer(Modifier.height(8.dp))
            ExtraSection(state, actions.onOpenWorks)
            Spacer(Modifier.height(10.dp))
            DateSelector(state, actions)
            Spacer(Modifier.height(10.dp))
            ContactSection(state, actions.onOpenClient)
            Spacer(Modifier.height(10.dp))
            PaymentSection(state, actions)
            Spacer(Modifier.height(10.dp))
            NotesSection(state, actions)
            Spacer(Modifier.height(10.dp))
            Footer(state)
            Spacer(Modifier.height(12.dp))
        }
        // The create error appears only while state.createError is non-null, directly above the
        // button, so the user sees it next to the action that failed.
        if (state.createError != null) {
            Text(
                text = state.createError,
                modifier = Modifier.padding(top = 8.dp),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall
            )
        }
        Spacer(Modifier.height(10.dp))
        // Whether the button is enabled comes entirely from state.canSubmit(). Its label is
        // delegated to SubmitButtonContent, which receives the same state.
        Button(
            onClick = actions.onCreate,
            modifier = Modifier.fillMaxWidth(),
            enabled = state.canSubmit()
        ) {
            SubmitButtonContent(state)
        }
        Spacer(Modifier.height(20.dp))
    }
}

/**
 * Each of the section wrappers from here to ContactSection passes null to SummaryCards.SummaryCard
 * and places its content inside, so all sections share one card style. The click and action
 * callbacks pass through unchanged.
 */
@Composable
fun ExtraSection(
    state: MasterManualBookingUiState,
    onClick: () -> Unit
) {
    SummaryCards.SummaryCard(null) {
        ExtraSectionContent(state, onClick)
    }
}

@Composable
fun PaymentSection(
    state: MasterManualBookingUiState,
    actions: MasterManualBookingActions
) {
    SummaryCards.SummaryCard(null) {
        BookingQuoteDetails(state, actions)
    }
}

@Composable
fun NotesSection(
    state: MasterManualBookingUiState,
    actions: MasterManualBookingActions
) {
    SummaryCards.SummaryCard(null) {
        NotesSectionContent(state, actions)
    }
}

@Composable
fun DateSelector(
    state: MasterManualBookingUiState,
    actions: MasterManualBookingActions
) {
    SummaryCards.SummaryCard(null) {
        DateTimeSection(state, actions)
    }
}

@Composable
fun Footer(state: MasterManualBookingUiState) {
    SummaryCards.SummaryCard(null) {
        FooterContent(state)
    }
}

@Composable
fun ContactSection(
    state: MasterManualBookingUiState,
    onClick: () -> Unit
) {
    SummaryCards.SummaryCard(null) {
        ContactSectionContent(state, onClick)
    }
}

/**
 * The Surface is drawn first and the overlays after it. The three flags are checked independently,
 * so more than one overlay can be composed at the same time if several flags are set.
 */
@Composable
fun BookingScreen(
    state: MasterManualBookingUiState,
    actions: MasterManualBookingActions,
    modifier: Modifier = Modifier
) {
    Surface(
        modifier = modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background
    ) {
        BookingDetails(state, actions)
    }
    if (state.worksSheet) {
        ServicesSection(state, actions)
    }
    if (state.clientSheet) {
        ClientScreens(state, actions)
    }
    if (state.pendingCreated) {
        // Dismissing the dialog calls onDismissPendingCreated. Its title and text come from
        // dialogTitle and dialogText, which are used here as given.
        AlertDialog(
            onDismissRequest = actions.onDismissPendingCreated,
            confirmButton = { DialogConfirmButton(actions) },
            title = dialogTitle,
            text = dialogText
        )
    }
}

/**
 * Prefers the quoted work's values over the card's for name, quantity, duration and price. When
 * work is null, the count argument supplies the quantity.
 */
@Composable
fun ServiceRow(
    card: MasterServiceCard,
    work: BookingQuoteWork?,
    count: Int
) {
    val quantity = work?.quantity ?: count
    // The "×N" prefix appears only when hasQuantity(card) is true. Otherwise listOfNotNull drops
    // it, and the subtitle shows only the duration.
    val quantityLabel = "×$quantity".takeIf { hasQuantity(card) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            val name = work?.name ?: card.name
            Text(
                text = name,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium
            )
            Text(
                text = listOfNotNull(
                    quantityLabel,
                    formatDuration(work?.durationMinutes ?: card.durationMinutes)
                ).joinToString(" · "),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall
            )
        }
        // Without a quote, the price is derived from the card, for example a card price of 1500
        // with count 2 gives 3000. A quote's price is shown as given, without multiplying.
        // Duration is never multiplied by quantity.
        val price = formatPrice(work?.price ?: (card.price * quantity))
        Text(
            text = price,
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * The enabled parameter receives the selection flag from SlotGrid, so in practice it marks the
 * selected slot.
 */
@Composable
fun SlotItem(
    slot: BookingSlot,
    reason: String?,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier
) {
    val colors = MaterialTheme.colorScheme
    // A slot without an unavailability reason can be booked.
    val available = reason == null
    // Three visual states: selected and available uses the primary colors; available but not
    // selected uses plain surface; any slot with a reason is dimmed to surfaceVariant at 40%
    // alpha, whether or not it is selected. The text and border colors below follow the same
    // split.
    val containerColor = if (enabled && available) {
        colors.primary
    } else if (available) {
        colors.surface
    } else {
        colors.surfaceVariant.copy(alpha = 0.4f)
    }

    val textColor = if (enabled && available) {
        colors.onPrimary
    } else if (available) {
        colors.onSurface
    } else {
        colors.onSurfaceVariant
    }

    Column(
        modifier = modifier
            .background(containerColor, RoundedCornerShape(10.dp))
            .border(
                1.dp,
                if (enabled && available) colors.primary else colors.outlineVariant,
                RoundedCornerShape(10.dp)
            )
            .clickable(onClick = onClick)
            .padding(vertical = 7.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The slot's startsAt goes through masterClockMinute before formatting, so the label shows
        // a clock minute in the master's terms rather than the raw value.
        val time = formatClockMinute(masterClockMinute(slot.startsAt))
        Text(
            text = time,
            color = textColor,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.bodyMedium
        )

        if (reason != null) {
            // Three reason codes get their own short label. Any other non-null code falls back to
            // a generic unavailable label, so new codes still show something.
            val reasonLabel = when (reason) {
                "on_break" -> "перерыв"
                "booked" -> "занято"
                "past" -> "прошло"
                else -> "недоступно"
            }

            Text(
                text = reasonLabel,
                color = textColor,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}

/**
 * The branches are checked in a fixed priority order. Quote loading or a quote error hides the
 * slot area entirely, even if slots are already loaded. Next come slot loading and slot errors,
 * then no days at all, then an empty selected day. The grid shows only when the selected day has
 * slots.
 */
@Composable
fun SlotsContent(
    state: MasterManualBookingUiState,
    actions: MasterManualBookingActions
) {
    when {
        state.quoteLoading -> Row(verticalAlignment = Alignment.CenterVertically) {
            CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
            Spacer(Modifier.width(8.dp))
            Text(
                text = "Считаем стоимость…",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
        state.quoteError != null -> Text(
            text = state.quoteError,
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.bodySmall
        )
        state.slotsLoading -> Row(verticalAlignment = Alignment.CenterVertically) {
            CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
            Spacer(Modifier.width(8.dp))
            Text(
                text = "Ищем свободное время…",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
        state.slotsError != null -> Text(
            text = state.slotsError,
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.bodySmall
        )
        state.slotDays.isEmpty() -> Text(
            text = "Свободного времени не нашлось",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
        state.slotsForSelectedDate().isEmpty() -> Text(
            text = "В этот день свободного времени нет",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
        else -> SlotGrid(state, state.todayDate, actions.onSelectSlot)
    }
}

@Composable
fun SlotGrid(
    state: MasterManualBookingUiState,
    today: String,
    onSlotSelected: (BookingSlot) -> Unit
) {
    // A blank todayDate in state falls back to currentDate(), so past-slot checks still have a
    // date to compare against.
    val effectiveToday = if (today.isBlank()) currentDate() else today
    val nowMinute = currentMinuteOfDay()

    // The reasons are keyed by startsAt and recomputed only when the slot list, selected date,
    // today or the current minute changes. If two slots share a startsAt, the later one's reason
    // wins in associateBy.
    val slotReasons = remember(state.slotsForSelectedDate(), state.selectedDate, effectiveToday, nowMinute) {
        state.slotsForSelectedDate().associateBy(
            { slot -> slot.startsAt },
            { slot -> slotUnavailableReason(slot, state.selectedDate, effectiveToday, nowMinute) }
        )
    }

    // Four slots per row; a short last row is padded with empty weighted spacers.
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // chunked(4) splits the slots into rows, for example 10 slots give rows of 4, 4 and 2. The
        // last row then gets 2 weighted spacers, so its cells keep the same width as full rows.
        state.slotsForSelectedDate().chunked(4).forEach { chunkSlots ->
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                chunkSlots.forEach { slot ->
                    val reason = slotReasons[slot.startsAt]
                    // Selection is matched by start time alone, so any slot whose startsAt equals
                    // state.selectedStart renders as selected.
                    val isSelected = slot.startsAt == state.selectedStart
                    SlotItem(
                        slot = slot,
                        reason = reason,
                        enabled = isSelected,
                        onClick = { onSlotSelected(slot) },
                        modifier = Modifier.weight(1f)
                    )
                }
                repeat(4 - chunkSlots.size) {
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }
}

/**
 * Draws the given text on an inverse-colored, elevated rounded surface that spans the full width
 * of the modifier it is given.
 */
@Composable
fun SectionCard(
    text: String,
    modifier: Modifier
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = MaterialTheme.colorScheme.inverseSurface,
        contentColor = MaterialTheme.colorScheme.inverseOnSurface,
        tonalElevation = 6.dp,
        shadowElevation = 6.dp
    ) {
        Text(text)
    }
}

/**
 * SpaceBetween pushes the label to the left edge and the value to the right. Setting emphasized
 * switches the value to bodyLarge with SemiBold weight.
 */
@Composable
fun LabeledValue(
    label: String,
    value: String,
    emphasized: Boolean = false
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 3.dp),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            text = label,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall
        )
        val valueStyle = if (emphasized) {
            MaterialTheme.typography.bodyLarge
        } else {
            MaterialTheme.typography.bodyMedium
        }
        Text(
            text = value,
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = if (emphasized) FontWeight.SemiBold else FontWeight.Normal,
            style = valueStyle
        )
    }
}
