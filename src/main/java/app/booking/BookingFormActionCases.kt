package app.booking

import androidx.lifecycle.viewModelScope
import com.fenveza.core.model.BookingClientInput
import com.fenveza.core.model.BookingItemInput
import com.fenveza.core.model.MasterImportRowRequest
import java.util.UUID
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/*
 * Cases 21-29 of BookingActionRunner and its two helpers, moved out of BookingActionRunner.kt unchanged:
 * the notebook import's and the manual booking's actions. They read view models and state members that
 * stand nowhere (DateSelectionViewModel.clearMessages and load(Boolean); an import view model with
 * batchId, parseInput, save and a state of drafts, failedRows, importResult; BookingViewModel with
 * fillPhoneFromCalls and a state of phoneHint, clientDialogOpen, clientComment), so this piece stays out
 * of the build; the runner is built with cases 0-20, the master's booking.
 */
internal fun BookingActionRunner.invokeFormCase() {
        when (caseId) {
            21 -> {
                val viewModel = receiver as DateSelectionViewModel
                viewModel.clearMessages()
                viewModel.viewModelScope.launch { viewModel.load(true) }
            }
            22 -> (receiver as MasterImportViewModel).uiState.update {
                it.copy(
                    error = null,
                    success = null,
                    failedRows = emptyList(),
                )
            }
            23 -> {
                val viewModel = receiver as MasterImportViewModel
                viewModel.viewModelScope.launch { viewModel.parseInput() }
            }
            24 -> {
                val viewModel = receiver as MasterImportViewModel
                // Dropping the batch id makes the next save start a new batch instead of repeating
                // the previous one.
                viewModel.batchId = null
                viewModel.uiState.update {
                    it.copy(
                        drafts = emptyList(),
                        importResult = null,
                    )
                }
            }
            25 -> {
                val viewModel = receiver as MasterImportViewModel
                val state = viewModel.uiState.value
                // Nothing is sent while a save is running or when there are no drafts.
                if (!state.saving && state.drafts.isNotEmpty()) {
                    // The batch id is kept so that a retry reuses it
                    val batchId = viewModel.batchId ?: UUID.randomUUID().toString().also {
                        viewModel.batchId = it
                    }
                    val rows = state.drafts.map { draft ->
                        MasterImportRowRequest(
                            masterId = state.masterId,
                            durationMinutes = draft.durationMinutes,
                            startsAt = formatBookingDateTime(
                                localDate = state.date,
                                startMinute = draft.startMinute,
                                offsetMinutes = state.offsetMinutes,
                            ),
                            client = BookingClientInput(),
                            items = draft.works.mapNotNull { it.subServiceId?.takeIf { id -> id > 0 } }.map {
                                BookingItemInput(
                                    subServiceId = it,
                                    quantity = 1,
                                )
                            },
                            externalId = draft.id,
                        )
                    }
                    // The state snapshot read above is passed along, not re-read inside the
                    // coroutine.
                    viewModel.viewModelScope.launch { viewModel.save(batchId, rows, state) }
                }
            }
            26 -> {
                val viewModel = receiver as BookingViewModel
                viewModel.viewModelScope.launch { viewModel.fillPhoneFromCalls() }
            }
            27 -> showCallsPermissionHint()
            28 -> applyClientEdits()
            else -> (receiver as BookingViewModel).uiState.update {
                it.copy(
                    clientError = null,
                    clientName = "",
                    clientPhone = "",
                    clientComment = "",
                    phoneHint = null,
                    clientDialogOpen = false,
                )
            }
        }
}

    private fun BookingActionRunner.showCallsPermissionHint() {
        (receiver as BookingViewModel).uiState.update {
            it.copy(phoneHint = "Без доступа к звонкам номер не подставить.")
        }
    }

    private fun BookingActionRunner.applyClientEdits() {
        (receiver as BookingViewModel).uiState.update {
            it.copy(
                clientError = null,
                clientName = it.clientName.trim(),
                clientPhone = it.clientPhone.trim(),
                phoneHint = null,
                clientDialogOpen = false,
            )
        }
    }

