package app.booking

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * Route master/day/{date}: one day of the journal (JournalViewModel reads "date"). Loads on entry,
 * shows the day's timeline, and leaves for sign-in once the session has expired.
 */
@Composable
fun MasterDayRoute(
    onBack: () -> Unit,
    onOpenBooking: (String) -> Unit,
    onCreateBooking: (String) -> Unit,
    onLoggedOut: () -> Unit,
) {
    val viewModel: JournalViewModel = hiltViewModel()
    val state by viewModel.state.collectAsState()
    LaunchedEffect(viewModel) { viewModel.load() }
    LaunchedEffect(state.loggedOut) { if (state.loggedOut) onLoggedOut() }
    ServiceHeaderContent(state, MasterDayActions(onBack, viewModel::load, onOpenBooking, onCreateBooking)).invoke()
}

/** The day screen's title: "Пн 14.12". */
fun formatDate(date: String): String = "${shortDayName(date)} ${shortDate(date)}"
