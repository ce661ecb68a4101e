package app.booking

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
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
    LaunchedEffect(state.changes) { if (state.changes > 0) onChanged() }
    LaunchedEffect(state.finished) { if (state.finished) onBack() }

    bookingScreen(
        state,
        BriteRaActions(
            onBack = onBack,
            onRetry = viewModel::load,
            onConfirm = viewModel::confirm,
            onComplete = viewModel::complete,
            onNoShow = viewModel::markNoShow,
            onOpenCancel = viewModel::openCancel,
            onDismissCancel = viewModel::dismissCancel,
            onCancelReasonChange = viewModel::setCancelReason,
            // The screen's "Отменить запись" opens the dialog; the dialog's button cancels.
            onCancel = viewModel::openCancel,
            onConfirmCancel = viewModel::cancel,
            onOpenReschedule = viewModel::openReschedule,
            onDismissReschedule = viewModel::dismissReschedule,
            onRescheduleDate = {},
            onRescheduleSlot = {},
            onReschedule = viewModel::openReschedule,
            onOpenDuration = {},
            onDismissDuration = {},
            onDurationChange = {},
            onDuration = {},
            onOpenPrice = {},
            onDismissPrice = {},
            onPriceChange = {},
            onPrice = {},
            onOpenQuantity = {},
            onDismissQuantity = {},
            onQuantityChange = { _, _ -> },
            onQuantity = {},
            onOpenItems = {},
            onDismissItems = {},
            onToggleItem = {},
            onItemQuantityChange = { _, _ -> },
            onItems = {},
            onDismissPendingQueued = {},
            onOpenClient = viewModel::openClient,
            onDismissClient = viewModel::dismissClient,
            onClientQueryChange = viewModel::setClientQuery,
            onSearchClient = viewModel::searchClient,
            onPickClient = viewModel::pickClient,
            onClientNameChange = viewModel::setClientName,
            onClientPhoneChange = viewModel::setClientPhone,
            onSaveClient = viewModel::saveClient,
            onChangeClient = viewModel::openClient,
            onConfirmReschedule = viewModel::reschedule,
            onPickSlot = viewModel::pickSlot,
            onServices = viewModel::openServices,
            onDismissServices = viewModel::dismissServices,
            onDismissError = viewModel::dismissError,
        ),
    )
}
