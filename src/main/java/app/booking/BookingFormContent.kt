/*
 * Compose UI for the master's manual booking screen: the state object flows down into the
 * composables, and every user input goes back out through the actions callbacks.
 * ManualBookingContent picks one body (loading indicator, load error with retry, or the form) and
 * can lay a slot notice over it. DateTimeSection builds the day chips and then the slots, and
 * DetailsSection holds the address and comment fields. Several helpers are called under import
 * aliases, so BookingForm is BookingScreen and MessageBanner is SectionCard.
 */
package app.booking

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.fenveza.core.model.MasterServiceCard
import app.booking.BookingScreen as BookingForm
import app.booking.SectionCard as MessageBanner
import app.booking.bookingErrorMessage as errorMessage
import app.booking.showErrorWithRetry as ErrorState
import app.booking.showLoadingIndicator as LoadingState
import app.booking.showSectionHeader as ScreenHeader

/**
 * Screen body: header, then the loading indicator, the load error or the form,
 * with the message banner laid over the top.
 */
@Composable
internal fun ManualBookingContent(state: MasterManualBookingUiState, actions: MasterManualBookingActions) {
    // Box lets the banner overlay the column instead of pushing the header and form down.
    Box(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
            ScreenHeader("Новая запись", actions.onBack)
            val loadError = state.error
            // Loading is checked first, so a leftover error stays hidden while a reload runs, and
            // the form appears only when neither applies.
            if (state.loading) {
                LoadingState()
            } else if (loadError != null) {
                ErrorState(errorMessage(loadError), actions.onRetry)
            } else {
                BookingForm(state, actions)
            }
        }
        // The notice is shown whenever slotNotice is non-null, whichever body is shown beneath it.
        val message = state.slotNotice
        if (message != null) {
            MessageBanner(
                message,
                Modifier.align(Alignment.TopCenter).padding(horizontal = 16.dp).padding(top = 56.dp),
            )
        }
    }
}

/**
 * Day chips for the booking date followed by the time slots.
 */
@Composable
internal fun DateTimeSection(state: MasterManualBookingUiState, actions: MasterManualBookingActions) {
    Column(Modifier.padding(12.dp)) {
        Text(
            "Дата и время",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.labelSmall,
        )
        Spacer(Modifier.height(6.dp))
        // A blank date falls back to todayDate(), so daysFromSlots always gets a start date.
        val date = state.date.ifBlank { todayDate() }
        val dayCount = visibleDayCount()
        // When no slot day matches, all days are offered only in this case.
        val showAllDays = state.editMode || state.customTime || (state.masterId == null && state.serviceId == null)
        // This is recomputed only when one of the five keys changes. For example, if slotDays
        // yields no days and editMode is true, state.days is shown. If a master is chosen outside
        // edit and custom-time mode, the result is an empty list and the "no free time" text
        // appears.
        val days: List<String> = remember(state.days, state.slotDays, date, dayCount, showAllDays) {
            val slotDayList = daysFromSlots(state.slotDays, date, dayCount)
            if (slotDayList.isNotEmpty()) {
                slotDayList
            } else if (showAllDays) {
                state.days
            } else {
                emptyList()
            }
        }
        if (days.isEmpty()) {
            Text(
                "На ближайшие дни свободного времени нет",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        } else {
            Row(
                Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                for (day in days) {
                    FilterChip(
                        selected = day == state.selectedDate,
                        onClick = { actions.onSelectDate(day) },
                        label = { Text(day) },
                    )
                }
            }
        }
        Spacer(Modifier.height(8.dp))
        // Slots are rendered even when no day chips are shown.
        SlotsContent(state, actions)
    }
}

/**
 * Address field for on-site services and the comment field.
 */
@Composable
internal fun DetailsSection(state: MasterManualBookingUiState, actions: MasterManualBookingActions) {
    Column(Modifier.padding(12.dp)) {
        Text(
            "Детали",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.labelSmall,
        )
        val card: MasterServiceCard? = state.findServiceCard()
        // The address field appears only for a found service card marked onSite, and a null card
        // hides it.
        if (card != null && card.onSite) {
            OutlinedTextField(
                value = state.address,
                onValueChange = actions.onAddressChange,
                modifier = Modifier.fillMaxWidth().padding(top = 6.dp),
                label = addressLabel,
                singleLine = true,
            )
        }
        // The comment field is always shown and opens with at least two lines.
        OutlinedTextField(
            value = state.comment,
            onValueChange = actions.onCommentChange,
            modifier = Modifier.fillMaxWidth().padding(top = 6.dp),
            label = commentLabel,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
            minLines = 2,
        )
    }
}
