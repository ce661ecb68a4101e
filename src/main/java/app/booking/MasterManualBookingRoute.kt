package app.booking

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import com.fenveza.core.model.BookingSlot
import com.fenveza.core.model.MasterClient

/**
 * master/booking/new/{date}?start={start} (MasterRouteLambda case 3): the manual booking form. On success the
 * booking's start goes back to the journal (RouteAction kind 0), which focuses it.
 */
@Composable
fun MasterManualBookingRoute(onBack: () -> Unit, onCreated: (String?) -> Unit, onLoggedOut: () -> Unit) {
    val viewModel: BookingViewModel2 = hiltViewModel()
    val state by viewModel.uiState.collectAsState()
    LaunchedEffect(state.created) { if (state.created) onCreated(state.createdStartsAt) }
    LaunchedEffect(state.loggedOut) { if (state.loggedOut) onLoggedOut() }
    val actions = MasterManualBookingActions(
        onBack = onBack,
        onRetry = viewModel::retry,
        onSelectService = { viewModel.selectService(it as Int) },
        onOpenClient = { viewModel.update { it.copy(clientSheet = true) } },
        onCloseClient = { viewModel.update { it.copy(clientSheet = false) } },
        onClientQueryChange = { q -> viewModel.update { it.copy(clientQuery = q as String, clientSearchError = null) } },
        onSearchClient = viewModel::searchClient,
        onReadCallNumber = viewModel::readCallNumber,
        onCallNumberDenied = { viewModel.update { it.copy(clientSearchError = "Без доступа к звонкам номер не подставить.") } },
        onPickClient = { viewModel.pickClient(it as MasterClient) },
        onClientNameChange = { v -> viewModel.update { it.copy(clientName = v as String) } },
        onClientPhoneChange = { v -> viewModel.update { it.copy(clientPhone = v as String) } },
        onApplyManualClient = viewModel::applyManualClient,
        onClearClient = { viewModel.update { it.copy(client = null, clientName = "", clientPhone = "", clientQuery = "") } },
        onOpenWorks = { viewModel.update { it.copy(worksSheet = true) } },
        onCloseWorks = { viewModel.update { it.copy(worksSheet = false) } },
        onToggleWork = { viewModel.toggleWork(it as Int) },
        onQuantityChange = { id, quantity -> viewModel.changeQuantity(id as Int, quantity as Int) },
        onSelectDate = { viewModel.selectDate(it as String) },
        onSelectSlot = { viewModel.selectSlot(it as BookingSlot) },
        onAddressChange = { v -> viewModel.update { it.copy(address = v as String) } },
        onCommentChange = { v -> viewModel.update { it.copy(comment = v as String) } },
        onCreate = viewModel::create,
        onDismissPendingCreated = { viewModel.update { it.copy(pendingCreated = false) }; onBack() },
    )
    ManualBookingContent(state, actions)
}
