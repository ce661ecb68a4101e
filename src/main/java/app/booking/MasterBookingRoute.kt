package app.booking

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * The master's booking (route master/booking/{bookingId}, and the board's BookingDetailsSheet): the
 * booking screen on its view model. [onChanged] hears of each saved change; a finished booking goes back.
 */
@Composable
fun MasterBookingRoute(bookingId: String, onBack: () -> Unit, onLoggedOut: () -> Unit, onChanged: () -> Unit = {}) {
    val viewModel: BookingDetailViewModel = hiltViewModel(key = "master/booking/$bookingId")
    remember(viewModel, bookingId) { viewModel.open(bookingId) }
    val state by viewModel.uiState.collectAsState()

    LaunchedEffect(state.loggedOut) { if (state.loggedOut) onLoggedOut() }
    LaunchedEffect(state.finished) { if (state.finished) onBack() }
    // A saved change gives the booking a new version: whoever opened it reloads.
    val openedVersion = remember(bookingId) { mutableStateOf<String?>(null) }
    LaunchedEffect(state.booking?.version) {
        val version = state.booking?.version ?: return@LaunchedEffect
        if (openedVersion.value == null) openedVersion.value = version else if (version != openedVersion.value) onChanged()
    }

    val actions = remember(viewModel, onBack) {
        // The view model's actions as the compiled callable references (BookingActionRunner's cases).
        fun run(caseId: Int, name: String) =
            BookingActionRunner(0, viewModel, BookingDetailViewModel::class.java, name, "$name()V", 0, caseId)::invoke
        BriteRaActions(
            onBack = onBack,
            onRetry = run(1, "load"),
            onConfirm = run(8, "confirm"),
            onComplete = run(15, "complete"),
            onNoShow = run(16, "markNoShow"),
            onOpenCancel = run(17, "openCancel"),
            onDismissCancel = run(18, "dismissCancel"),
            onCancelReasonChange = viewModel::setCancelReason,
            onCancel = run(19, "cancel"),
            onOpenReschedule = run(20, "openReschedule"),
            onDismissReschedule = viewModel::dismissReschedule,
            onRescheduleDate = viewModel::selectRescheduleDate,
            onRescheduleSlot = viewModel::pickRescheduleSlot,
            onReschedule = viewModel::reschedule,
            onOpenDuration = viewModel::openDuration,
            onDismissDuration = viewModel::dismissDuration,
            onDurationChange = viewModel::setDuration,
            onDuration = viewModel::saveDuration,
            onOpenPrice = viewModel::openPrice,
            onDismissPrice = run(0, "dismissPrice"),
            onPriceChange = viewModel::setPrice,
            onPrice = run(2, "savePrice"),
            onOpenQuantity = run(3, "openQuantity"),
            onDismissQuantity = run(4, "dismissQuantity"),
            onQuantityChange = viewModel::setQuantity,
            onQuantity = run(5, "saveQuantities"),
            onOpenItems = run(6, "openItems"),
            onDismissItems = run(7, "dismissItems"),
            onToggleItem = viewModel::toggleItem,
            onItemQuantityChange = viewModel::setItemQuantity,
            onItems = run(9, "saveItems"),
            // Nothing queues a change of this screen.
            onDismissPendingQueued = {},
            onOpenClient = run(11, "openClient"),
            onDismissClient = run(12, "dismissClient"),
            onClientQueryChange = viewModel::setClientQuery,
            onSearchClient = run(13, "searchClient"),
            onPickClient = viewModel::pickClient,
            onClientNameChange = viewModel::setClientName,
            onClientPhoneChange = viewModel::setClientPhone,
            onSaveClient = run(14, "saveClient"),
        )
    }
    bookingScreen(state, actions)
}
