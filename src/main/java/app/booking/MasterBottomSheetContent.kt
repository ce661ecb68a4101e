/*
 * Draws the two bottom sheets of the manual booking form: one for choosing the client, one for
 * choosing a service and its works. Both put the same private content class inside a
 * ModalBottomSheet, differing only in variant, 0 for the client panel and 1 for the works panel.
 * The panels read MasterManualBookingUiState and report taps through MasterManualBookingActions;
 * this code keeps no state besides remembered scroll positions.
 */
package app.booking

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.booking.ui.ColorKey
import app.booking.ui.LocalAppColors
import com.fenveza.core.model.MasterClient
import com.fenveza.core.model.MasterServiceCard
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.ModalBottomSheet
import com.fenveza.app.R

// variant 0 shows the client panel, any other value the works panel
private data class MasterBottomSheetContent(
    val state: MasterManualBookingUiState, val callbacks: MasterManualBookingActions, val variant: Int
) {
    /**
     * invoke is an extension on ColumnScope declared inside the class, so a caller needs both
     * receivers: with() supplies the instance and the sheet's content lambda supplies the
     * ColumnScope.
     */
    @Composable
    fun ColumnScope.invoke() {
            // Each panel scrolls on its own, so long client or work lists stay reachable inside
            // the sheet.
            if (variant == 0) Column(
                Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp)
            ) {
                Text(
                    "Клиент",
                    fontWeight = FontWeight.SemiBold,
                    color = ColorKey.appColors.current.textPrimary,
                    style = LocalAppColors.current.titleStyle
                )
                Spacer(Modifier.height(10.dp))
                ClientDetailsCard(state, callbacks)
                // The recent list and its heading appear only when there are clients.
                if (state.clients.isNotEmpty()) {
                    Spacer(Modifier.height(12.dp))
                    Text(
                        "Недавние клиенты",
                        fontWeight = FontWeight.Medium,
                        color = ColorKey.appColors.current.textSecondary,
                        style = LocalAppColors.current.subtitleStyle
                    )
                    // At most the first five clients are listed; the one whose id matches
                    // state.client's id is drawn as picked.
                    state.clients.take(5).forEach { client ->
                        ClientListItem(client, client.id == state.client?.id) { callbacks.onPickClient(client) }
                    }
                }
                Spacer(Modifier.height(12.dp))
                HorizontalDivider(
                    color = ColorKey.appColors.current.divider.copy(alpha = 0.4f)
                )
                Spacer(Modifier.height(12.dp))
                ClientsPage(state, callbacks)
                Spacer(Modifier.height(20.dp))
            }
            else Column(
                Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp)) {
            Text(
                "Работы",
                fontWeight = FontWeight.SemiBold,
                color = ColorKey.appColors.current.textPrimary,
                style = LocalAppColors.current.titleStyle
            )
            // A service with no matching card gives an empty subtitle.
            Text(
                state.findServiceCard()?.name.orEmpty(),
                color = ColorKey.appColors.current.textSecondary,
                style = LocalAppColors.current.bodyStyle
            )
            Spacer(Modifier.height(10.dp))
            // With no works the hint says the whole service is booked, and neither cards nor the
            // prompt are drawn.
            if (state.works.isEmpty()) Text(
                "У услуги нет отдельных работ — записываем услугу целиком.",
                color = ColorKey.appColors.current.textSecondary,
                style = LocalAppColors.current.hintStyle
            )
            else {
                // The prompt shows only while works exist and none is selected.
                if (state.selected.isEmpty()) {
                    Text(
                        "Отметьте одну или несколько работ",
                        color = ColorKey.appColors.current.textSecondary,
                        style = LocalAppColors.current.bodyStyle
                    )
                    Spacer(Modifier.height(6.dp))
                }
                // Each work's selection entry is looked up in state.selected by its subServiceId,
                // with null taken as 0.
                state.works.forEach { card ->
                    ServiceCardItem(
                        card, state.selected[card.subServiceId ?: 0], callbacks
                    )
                }
            }
            Spacer(Modifier.height(12.dp))
            // Back calls the same onCloseWorks as dismissing the services sheet.
            Button(
                callbacks.onCloseWorks,
                Modifier.fillMaxWidth()
            ) {
                Text(stringResource(id = R.string.back))
            }
                Spacer(Modifier.height(20.dp))
        }
    }
}

/** The client sheet of the manual booking form (BookingScreen draws it while clientSheet is set). */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ClientScreens(state: MasterManualBookingUiState, actions: MasterManualBookingActions) {
    // Dismissing only reports onCloseClient; the sheet stays as long as the caller keeps composing
    // it.
    ModalBottomSheet(onDismissRequest = actions.onCloseClient) {
        with(MasterBottomSheetContent(state, actions, 0)) { invoke() }
    }
}

/** The services sheet: the service to book, then its works (while worksSheet is set). */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ServicesSection(state: MasterManualBookingUiState, actions: MasterManualBookingActions) {
    ModalBottomSheet(onDismissRequest = actions.onCloseWorks) {
        // Service chips scroll sideways above the works panel; a chip is shown selected when its
        // serviceId equals state.serviceId.
        Row(
            Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            state.services.forEach { card ->
                FilterChip(selected = card.serviceId == state.serviceId, onClick = ServiceClickAction(actions.onSelectService, card, 0), label = { Text(card.name) })
            }
        }
        // Variant 1 puts the works panel under the chips, so service choice and works share one
        // sheet and one dismiss action.
        with(MasterBottomSheetContent(state, actions, 1)) { invoke() }
    }
}
