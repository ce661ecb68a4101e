package app.booking

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel

/** master/import/{date} (MasterRouteLambda case 4): bookings noted in a paper notebook, saved at once (POST master/import). */
@Composable
fun MasterImportRoute(onBack: () -> Unit, onOpenDay: (String) -> Unit) {
    val viewModel: DateSelectionViewModel = hiltViewModel()
    val state by viewModel.uiState.collectAsState()
    val actions = MasterImportActions(
        onBack = onBack,
        onRetry = viewModel::retry,
        onSelectDate = {},
        onSelectService = { viewModel.selectService(it.toInt()) },
        onSelectWork = { viewModel.toggleWork(it.toInt()) },
        onAddDraft = { viewModel.addDraft(it.toInt()) },
        onRemoveDraft = viewModel::removeDraft,
        onClearDrafts = viewModel::clearDrafts,
        onSave = viewModel::save,
        onBackToDrafts = viewModel::backToDrafts,
        onOpenDay = { onOpenDay(state.selectedDate) },
    )
    JournalContent(state, actions)
}
