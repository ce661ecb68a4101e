package app.booking

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
    val error = state.error
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Назад") }
            Text("${shortDayName(state.date)} ${shortDate(state.date)}", style = MaterialTheme.typography.titleLarge)
        }
        when {
            state.day == null && state.loading -> showLoadingIndicator()
            state.day == null && error != null -> showErrorWithRetry(bookingErrorMessage(error), viewModel::load)
            else -> MasterJournalScaffold(state, MasterDayActions(onBack, viewModel::load, onOpenBooking, onCreateBooking))
        }
    }
}
