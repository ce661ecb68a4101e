package app.booking

import androidx.lifecycle.viewModelScope
import com.fenveza.core.model.BookingClientChangeRequest
import com.fenveza.core.model.BookingClientInput
import com.fenveza.core.model.BookingItemInput
import com.fenveza.core.model.BookingItemsItem
import com.fenveza.core.model.BookingQuantityItem
import com.fenveza.core.model.MasterImportRowRequest
import java.util.UUID
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.jvm.internal.FunctionReference

/**
 * Runs one action chosen by caseId against receiver. Each case casts receiver to its own view
 * model type, so a receiver of another type fails with ClassCastException when invoked.
 */
class BookingActionRunner(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val caseId: Int,
) : FunctionReference(arity, receiver, owner, name, signature, flags), () -> Unit {

    private fun showCallsPermissionHint() {
        (receiver as BookingViewModel).uiState.update {
            it.copy(phoneHint = "Без доступа к звонкам номер не подставить.")
        }
    }

    private fun applyClientEdits() {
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

    override fun invoke() {
        when (caseId) {
            0 -> (receiver as BookingDetailViewModel).uiState.update { it.copy(priceDialogOpen = false) }
            1 -> (receiver as BookingDetailViewModel).load()
            2 -> {
                val viewModel = receiver as BookingDetailViewModel
                val state = viewModel.uiState.value
                if (state.canSavePrice()) {
                    // canSavePrice is checked first. A price that still fails to parse as an Int
                    // is dropped without an error.
                    val price = state.priceText.trim().toIntOrNull()
                    if (price != null) {
                        viewModel.runAction("price", false, price) { viewModel.savePrice(price) }
                    }
                }
            }
            3 -> {
                val uiState = (receiver as BookingDetailViewModel).uiState
                val detail = uiState.value.detail
                // Only items that need an actual quantity are edited. Each field is prefilled with
                // the actual quantity, or with the planned one when the actual is missing.
                val items = (detail?.items ?: emptyList()).filter { it.requiresActualQuantity }
                if (detail != null && !detail.terminal && items.isNotEmpty()) {
                    uiState.update { state ->
                        state.copy(
                            error = null,
                            quantityDialogOpen = true,
                            quantityTexts = items.associate { item ->
                                item.id to formatQuantity(item.actualQuantity ?: item.quantity)
                            },
                        )
                    }
                }
            }
            4 -> (receiver as BookingDetailViewModel).uiState.update { it.copy(quantityDialogOpen = false) }
            5 -> {
                val viewModel = receiver as BookingDetailViewModel
                val state = viewModel.uiState.value
                if (state.canSaveQuantities()) {
                    val quantities = state.quantityItems().mapNotNull { item ->
                        parseQuantity(state.quantityTexts[item.id] ?: "")?.let { BookingQuantityItem(item.id, it) }
                    }
                    // Only send when every quantity could be parsed
                    if (quantities.size == state.quantityItems().size) {
                        viewModel.runAction("quantity", false, quantities) { viewModel.saveQuantities(quantities) }
                    }
                }
            }
            6 -> {
                val viewModel = receiver as BookingDetailViewModel
                val uiState = viewModel.uiState
                val detail = uiState.value.detail
                if (detail != null && !detail.terminal) {
                    if (!uiState.value.itemsEditorOpen) {
                        // A service id that is not numeric becomes 0, the same fallback used when
                        // retrying below.
                        val serviceId = detail.serviceId.toIntOrNull() ?: 0
                        val selected = detail.items.mapNotNull { item ->
                            item.subServiceId?.toIntOrNull()?.let { it to item }
                        }.toMap()
                        // Cached sub-services are reused only for the same service
                        val subServices = (if (viewModel.loadedServiceId == serviceId) viewModel.subServices else null)
                            ?: emptyList()
                        val quantities = selected.mapValues { (_, item) ->
                            formatQuantity((item?.quantity ?: 1.0).coerceIn(0.01, 1000.0))
                        }
                        uiState.update {
                            it.copy(
                                error = null,
                                itemsEditorOpen = true,
                                subServicesLoading = subServices.isEmpty(),
                                subServicesError = null,
                                subServices = subServices,
                                selectedItemIds = selected.keys,
                                itemQuantityTexts = quantities,
                                itemOptions = if (subServices.isEmpty()) {
                                    emptyList()
                                } else {
                                    viewModel.buildItemOptions(detail, subServices)
                                },
                            )
                        }
                        // The load runs after the editor state is set, so its result lands on an
                        // open editor.
                        viewModel.loadSubServices(serviceId)
                    } else {
                        val state = uiState.value
                        // Retry loading after a failed attempt
                        if (!state.subServicesLoading && state.subServicesError != null) {
                            uiState.update {
                                it.copy(
                                    subServicesLoading = true,
                                    subServicesError = null,
                                )
                            }
                            viewModel.loadSubServices(detail.serviceId.toIntOrNull() ?: 0)
                        }
                    }
                }
            }
            7 -> (receiver as BookingDetailViewModel).uiState.update {
                it.copy(
                    itemsEditorOpen = false,
                    subServicesLoading = false,
                    subServicesError = null,
                )
            }
            8 -> {
                val viewModel = receiver as BookingDetailViewModel
                viewModel.runAction("confirm", false) { viewModel.confirmBooking() }
            }
            9 -> {
                val viewModel = receiver as BookingDetailViewModel
                val state = viewModel.uiState.value
                val selectedIds = state.selectedItemIds
                if (state.canSaveItems()) {
                    // Ids are sorted, so the items are sent in ascending id order regardless of
                    // set order.
                    val items = selectedIds.sorted().mapNotNull { id ->
                        parseQuantity(state.itemQuantityTexts[id] ?: "")?.let { BookingItemsItem(id, it) }
                    }
                    // Only send when every quantity could be parsed
                    if (items.size == selectedIds.size) {
                        viewModel.runAction("items", false, items) { viewModel.saveItems(items) }
                    }
                }
            }
            10 -> (receiver as BookingDetailViewModel).uiState.update { it.copy(itemsError = null) }
            11 -> {
                val viewModel = receiver as BookingDetailViewModel
                val uiState = viewModel.uiState
                val detail = uiState.value.detail
                if (detail != null && detail.canSetClient) {
                    uiState.update {
                        it.copy(
                            error = null,
                            clientPickerOpen = true,
                            clientQuery = "",
                            clientSearching = false,
                            clientError = null,
                            selectedClient = null,
                            clientName = "",
                            clientPhone = "",
                        )
                    }
                    // Recent clients are requested at most once for this view model, even if the
                    // picker is opened again.
                    if (!viewModel.clientsRequested) {
                        viewModel.clientsRequested = true
                        viewModel.viewModelScope.launch { viewModel.loadRecentClients() }
                    }
                }
            }
            12 -> (receiver as BookingDetailViewModel).uiState.update {
                it.copy(
                    clientPickerOpen = false,
                    clientSearching = false,
                    clientError = null,
                )
            }
            13 -> {
                val viewModel = receiver as BookingDetailViewModel
                val uiState = viewModel.uiState
                val query = uiState.value.clientQuery.trim()
                // A search needs at least three digits of the phone
                if (query.filter { it.isDigit() }.length < 3) {
                    // For example, "+7 9" holds only two digits and is rejected without a search.
                    uiState.update { it.copy(clientError = "Введите телефон клиента") }
                } else {
                    // The previous search is cancelled, so only the latest query's search keeps
                    // running.
                    viewModel.clientSearchJob?.cancel()
                    viewModel.clientSearchJob = viewModel.viewModelScope.launch { viewModel.searchClients(query) }
                }
            }
            14 -> {
                val viewModel = receiver as BookingDetailViewModel
                val state = viewModel.uiState.value
                val client = state.selectedClient
                // The saving check keeps a second tap from sending another change while one is in
                // flight.
                if (state.canSaveClient() && !state.saving) {
                    // A picked client is sent by id, with blank name or phone turned into null.
                    // Otherwise the typed name and phone are trimmed, and blank values are also
                    // sent as null.
                    val input = if (client != null) {
                        BookingClientInput(
                            clientIdOf(client),
                            client.name.takeUnless { it.isBlank() },
                            client.phone?.takeUnless { it.isBlank() },
                        )
                    } else {
                        BookingClientInput(
                            name = state.clientName.trim().takeUnless { it.isBlank() },
                            phone = state.clientPhone.trim().takeUnless { it.isBlank() },
                        )
                    }
                    // The card id is null when no existing client was picked.
                    val request = BookingClientChangeRequest(input, client?.clientCardId)
                    viewModel.runAction("client", false, request) { viewModel.saveClient(request) }
                }
            }
            15 -> {
                val viewModel = receiver as BookingDetailViewModel
                viewModel.runAction("complete", true) { viewModel.completeBooking() }
            }
            16 -> {
                val viewModel = receiver as BookingDetailViewModel
                viewModel.runAction("no-show", true) { viewModel.markNoShow() }
            }
            17 -> (receiver as BookingDetailViewModel).uiState.update {
                it.copy(
                    error = null,
                    cancelDialogOpen = true,
                )
            }
            18 -> (receiver as BookingDetailViewModel).uiState.update { it.copy(cancelDialogOpen = false) }
            19 -> {
                val viewModel = receiver as BookingDetailViewModel
                // The trimmed reason may be empty and is sent as is.
                val reason = viewModel.uiState.value.cancelReason.trim()
                viewModel.runAction("cancel", true, reason) { viewModel.cancelBooking(reason) }
            }
            20 -> {
                val viewModel = receiver as BookingDetailViewModel
                val uiState = viewModel.uiState
                val detail = uiState.value.detail
                if (detail != null && !detail.terminal) {
                    // Falls back to UTC+3 when the booking has no timezone
                    val offsetMinutes = detail.timezone?.offsetMinutes ?: 180
                    // Seven consecutive days starting from day 0, all computed with the same
                    // offset.
                    val dates = (0 until 7).map { dateForDay(offsetMinutes, it) }
                    // The first day is preselected. The list is never empty, since the range
                    // always yields seven entries.
                    val selectedDate = dates.firstOrNull()
                    // Slots cached from an earlier open are cleared, so each reschedule starts
                    // empty.
                    viewModel.slotsByDate = emptyMap()
                    uiState.update {
                        it.copy(
                            error = null,
                            rescheduleOpen = true,
                            rescheduleError = null,
                            rescheduleDates = dates,
                            loadingDates = emptySet(),
                            selectedDate = selectedDate,
                            slots = emptyList(),
                            selectedSlot = null,
                        )
                    }
                    if (dates.isNotEmpty()) {
                        viewModel.viewModelScope.launch { viewModel.loadSlots(dates) }
                    }
                }
            }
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
}
