/*
 * Connects the schedule screen to its Hilt view model and supplies pure state transforms for the
 * manual booking form. The route starts loading and change observation, and it forwards focus-date
 * requests and logout. It also wraps view-model methods and navigation callbacks into one actions
 * object for the screen. The helpers return new states built with copy, so callers must keep the
 * returned value.
 */
package app.booking

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import com.fenveza.core.model.BookingItemInput
import com.fenveza.core.model.MasterClient
import com.fenveza.core.model.MasterServiceCard
import app.britera.state.ErrorInfo
import app.britera.state.SessionExpiredError
import app.booking.BookingViewModel as MasterScheduleViewModel
import app.booking.MasterJournalActions as MasterScheduleActions
import app.booking.weekScreen as MasterScheduleScreen

@Composable
fun MasterScheduleRoute(
    onOpenDay: (String) -> Unit,
    onCreateBooking: (String) -> Unit,
    onOpenImport: (String) -> Unit,
    onOpenAccount: () -> Unit,
    onOpenVisibility: () -> Unit,
    onOpenSubscription: () -> Unit,
    onLoggedOut: () -> Unit,
    onOpenBooking: ((String, Int) -> Unit)?,
    onOpenNotifications: (() -> Unit)?,
    focusDate: String?,
    onFocusDateConsumed: (() -> Unit)?,
) {
    val viewModel: MasterScheduleViewModel = hiltViewModel()
    val state = viewModel.uiState.collectAsState()

    // Keyed on Unit, so load runs once when the route enters composition rather than on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.load()
    }

    LaunchedEffect(viewModel) {
        viewModel.observeChanges()
    }

    // Focuses the requested date once and reports it as handled.
    LaunchedEffect(focusDate) {
        if (focusDate != null) {
            viewModel.focusDate(focusDate)
            onFocusDateConsumed?.invoke()
        }
    }

    // A null flag counts as false here; the effect reruns only when the flag changes.
    LaunchedEffect(state.value.loggedOut) {
        if (state.value.loggedOut == true) {
            onLoggedOut()
        }
    }

    // The arguments are positional and must follow the actions constructor's order. One slot gets
    // an empty lambda, and a missing notifications handler becomes a no-op.
    MasterScheduleScreen(
        state.value,
        MasterScheduleActions(
            { viewModel.previousPeriod() },
            { viewModel.nextPeriod() },
            viewModel::selectDate,
            viewModel::selectBoardDays,
            onOpenDay,
            {},
            onCreateBooking,
            onOpenBooking,
            onOpenImport,
            onOpenAccount,
            onOpenVisibility,
            onOpenSubscription,
            viewModel::retry,
            onOpenNotifications ?: {},
            viewModel::viewWeek,
            viewModel::focusDate,
            viewModel::clearFocus,
            viewModel::refresh,
            onLoggedOut,
        ),
    )
}

/** State helpers for the manual booking form. */
internal object BookingScreenUtils {
    /**
     * filterCardsByService reads a null subServiceId as ZERO_FLAG and keeps only values strictly
     * above NO_FLAG. Both are 0, so null and 0 are rejected alike.
     */
    const val NO_FLAG = 0
    const val ZERO_FLAG = 0

    /**
     * All five conditions must hold: the search is still running for the form's (trimmed) query
     * and no client has been chosen or typed meanwhile.
     */
    fun isSubmittable(state: MasterManualBookingUiState, clientQuery: String): Boolean =
        state.clientSearching &&
            state.clientQuery.trim() == clientQuery &&
            state.client == null &&
            state.clientName.isBlank() &&
            state.clientPhone.isBlank()

    /**
     * Picking a saved client wipes the typed contact fields and ends the search, so isSubmittable
     * returns false for the resulting state.
     */
    fun withClient(state: MasterManualBookingUiState, client: MasterClient) = state.copy(
        client = client,
        clientName = "",
        clientPhone = "",
        address = "",
        clientSearching = false,
        clientSheet = false,
        clientSearchError = null,
    )

    /**
     * Each selected (serviceId, quantity) pair becomes one input, in the map's iteration order; a
     * quantity that is not an Int makes the cast throw.
     */
    fun toBookingItems(state: MasterManualBookingUiState) = state.selected.map { (serviceId, quantity) ->
        BookingItemInput(serviceId, quantity as Int)
    }

    /**
     * Session expiry clears loading, creating and the search error without recording an error.
     * Otherwise, true shows a search message and drops the chosen client but leaves loading
     * untouched, while false stops loading and stores the raw error.
     */
    fun withError(
        state: MasterManualBookingUiState,
        error: ErrorInfo,
        retainClientQuery: Boolean,
    ): MasterManualBookingUiState {
        if (error == SessionExpiredError) {
            return state.copy(loading = false, clientSearchError = null, creating = false)
        }
        return if (retainClientQuery) state.copy(clientSearchError = bookingErrorMessage(error), client = null) else {
            state.copy(loading = false, error = error)
        }
    }

    /**
     * A work, available card with the requested serviceId and subServiceId 3 is kept; the same
     * card with a null subServiceId is dropped.
     */
    fun filterCardsByService(cards: List<MasterServiceCard>, serviceId: Int) =
        cards.filter { card ->
            card.isWork && card.available && card.serviceId == serviceId && (card.subServiceId ?: ZERO_FLAG) > NO_FLAG
        }
}
