/*
 * Turns an integer case id into one user action on a booking detail screen, so a single callable
 * reference type can stand for each button of that screen. Open cases (3, 6, 11, 20) set dialog
 * flags and seed drafts in uiState. Submit cases (2, 5, 9, 14, 19) read those drafts back, parse
 * them and hand a tagged request to runAction, and close cases clear the flags. Besides uiState,
 * cases share view model fields: the cached sub-services and their service id, the recent-clients
 * flag, the search job and the slot map. Loads that suspend run in viewModelScope.
 */
package app.booking

import androidx.lifecycle.viewModelScope
import com.fenveza.core.model.BookingClientChangeRequest
import com.fenveza.core.model.BookingClientInput
import com.fenveza.core.model.BookingItemsItem
import com.fenveza.core.model.BookingQuantityItem
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.jvm.internal.FunctionReference

/**
 * Runs one action chosen by caseId against receiver. Each case casts receiver to its own view
 * model type, so a receiver of another type fails with ClassCastException when invoked.
 * Cases 0-20 are the master's booking (BookingDetailViewModel); cases 21-29, the notebook import's and
 * the manual booking's, stand in BookingFormActionCases.kt, out of the build.
 */
class BookingActionRunner(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val caseId: Int,
) : FunctionReference(arity, receiver, owner, name, signature, flags), () -> Any? {
    // () -> Any?, not () -> Unit: the reference's Function<Any?> allows no other result type; a
    // caller wanting () -> Unit takes runner::invoke.

    override fun invoke() {
        // There is no else branch, so a caseId that no case matches does nothing.
        when (caseId) {
            0 -> (receiver as BookingDetailViewModel).uiState.update { it.copy(priceOpen = false) }
            1 -> (receiver as BookingDetailViewModel).load()
            2 -> {
                val viewModel = receiver as BookingDetailViewModel
                val state = viewModel.uiState.value
                if (state.isPriceDraftValid) {
                    // isPriceDraftValid is checked first. A price that still fails to parse as an Int
                    // is dropped without an error.
                    val price = state.priceDraft.trim().toIntOrNull()
                    if (price != null) {
                        // The draft is trimmed before parsing, so " 1500 " is sent as 1500.
                        viewModel.runAction("price", false, price) { viewModel.savePrice(price) }
                    }
                }
            }
            3 -> {
                val uiState = (receiver as BookingDetailViewModel).uiState
                val detail = uiState.value.booking
                // Only items that require an actual quantity get a draft. With none of them, or
                // with a terminal booking, the dialog stays closed.
                val items = (detail?.items ?: emptyList()).filter { it.requiresActualQuantity }
                if (detail != null && !detail.terminal && items.isNotEmpty()) {
                    // Each draft starts from the recorded actual quantity, else the planned one:
                    // actualQuantity null and quantity 2.5 gives formatDecimal(2.5). error is
                    // reset as the dialog opens.
                    uiState.update { state ->
                        state.copy(
                            error = null,
                            quantityOpen = true,
                            quantityDrafts = items.associate { item ->
                                item.id to formatDecimal(item.actualQuantity ?: item.quantity)
                            },
                        )
                    }
                }
            }
            4 -> (receiver as BookingDetailViewModel).uiState.update { it.copy(quantityOpen = false) }
            5 -> {
                val viewModel = receiver as BookingDetailViewModel
                val state = viewModel.uiState.value
                if (state.areItemDraftsValid) {
                    // Drafts are looked up by item id, and a missing draft is parsed as an empty
                    // string. mapNotNull drops each draft that parseDecimal rejects, and the size
                    // check below then catches the shortfall.
                    val quantities = state.itemsRequiringQuantity.mapNotNull { item ->
                        parseDecimal(state.quantityDrafts[item.id] ?: "")?.let { BookingQuantityItem(item.id, it) }
                    }
                    // Only send when every quantity could be parsed
                    if (quantities.size == state.itemsRequiringQuantity.size) {
                        // quantities is passed to runAction as well as captured by the lambda that
                        // saves it.
                        viewModel.runAction("quantity", false, quantities) { viewModel.saveQuantities(quantities) }
                    }
                }
            }
            6 -> {
                val viewModel = receiver as BookingDetailViewModel
                val uiState = viewModel.uiState
                val detail = uiState.value.booking
                if (detail != null && !detail.terminal) {
                    // The same case opens the dialog when it is closed and acts as a retry when it
                    // is already open.
                    if (!uiState.value.itemsOpen) {
                        // A service id that isn't numeric becomes 0, and loadSubServices then
                        // receives 0.
                        val serviceId = detail.serviceId.toIntOrNull() ?: 0
                        // Maps each sub-service id to its booking item. Items whose subServiceId
                        // is null or not numeric are skipped, and for duplicate ids toMap keeps
                        // the last item.
                        val selected = detail.items.mapNotNull { item ->
                            item.subServiceId?.toIntOrNull()?.let { it to item }
                        }.toMap()
                        // Cached sub-services are reused only for the same service
                        val subServices = (if (viewModel.loadedServiceId == serviceId) viewModel.subServices else null)
                            ?: emptyList()
                        // The draft quantity defaults to 1.0 and is clamped to 0.01..1000.0, so 0
                        // becomes 0.01 and 2500 becomes 1000.
                        val quantities = selected.mapValues { (_, item) ->
                            formatDecimal((item?.quantity ?: 1.0).coerceIn(0.01, 1000.0))
                        }
                        // With a cached list, the cards and unavailable names show at once and
                        // itemsLoading is false. With no list, itemsLoading is true and the
                        // unavailable names wait for the load.
                        uiState.update {
                            it.copy(
                                error = null,
                                itemsOpen = true,
                                itemsLoading = subServices.isEmpty(),
                                itemsError = null,
                                itemCards = subServices,
                                itemSelected = selected.keys,
                                itemDrafts = quantities,
                                itemUnavailable = if (subServices.isEmpty()) {
                                    emptyList()
                                } else {
                                    BookingDetailViewModel.findUnsupportedItemNames(detail, subServices)
                                },
                            )
                        }
                        // Called whether or not cards were cached, so the list for serviceId is
                        // requested again on each opening.
                        viewModel.loadSubServices(serviceId)
                    } else {
                        val state = uiState.value
                        // Retry loading after a failed attempt
                        if (!state.itemsLoading && state.itemsError != null) {
                            // Only a finished, failed load is retried. While a load is running, or
                            // after it succeeded, pressing again changes nothing.
                            uiState.update {
                                it.copy(
                                    itemsLoading = true,
                                    itemsError = null,
                                )
                            }
                            viewModel.loadSubServices(detail.serviceId.toIntOrNull() ?: 0)
                        }
                    }
                }
            }
            // Closing resets the loading and error flags along with itemsOpen.
            7 -> (receiver as BookingDetailViewModel).uiState.update {
                it.copy(
                    itemsOpen = false,
                    itemsLoading = false,
                    itemsError = null,
                )
            }
            8 -> {
                val viewModel = receiver as BookingDetailViewModel
                // Only the tag and the flag are passed; confirming needs no draft payload.
                viewModel.runAction("confirm", false) { viewModel.confirmBooking() }
            }
            9 -> {
                val viewModel = receiver as BookingDetailViewModel
                val state = viewModel.uiState.value
                val selectedIds = state.itemSelected
                if (state.arePricesValid) {
                    // Ids are sorted, so items go out in ascending id order: a selection {7, 3} is
                    // sent as 3, then 7.
                    val items = selectedIds.sorted().mapNotNull { id ->
                        parseDecimal(state.itemDrafts[id] ?: "")?.let { BookingItemsItem(id, it) }
                    }
                    // Only send when every quantity could be parsed
                    if (items.size == selectedIds.size) {
                        viewModel.runAction("items", false, items) { viewModel.saveItems(items) }
                    }
                }
            }
            // Only the error is cleared and the dialog stays open, so a later case 6 sees no error
            // and takes no retry.
            10 -> (receiver as BookingDetailViewModel).uiState.update { it.copy(itemsError = null) }
            11 -> {
                val viewModel = receiver as BookingDetailViewModel
                val uiState = viewModel.uiState
                val detail = uiState.value.booking
                // canSetClient alone gates this dialog; unlike cases 3, 6 and 20, terminal is not
                // checked here.
                if (detail != null && detail.canSetClient) {
                    // Each opening starts from an empty query, no picked client and blank manual
                    // fields.
                    uiState.update {
                        it.copy(
                            error = null,
                            clientOpen = true,
                            clientQuery = "",
                            clientSearching = false,
                            clientSearchError = null,
                            clientPicked = null,
                            clientName = "",
                            clientPhone = "",
                        )
                    }
                    // The flag is set before the launch, so recent clients are requested at most
                    // once per view model, even across reopenings.
                    if (!viewModel.clientsRequested) {
                        viewModel.clientsRequested = true
                        viewModel.viewModelScope.launch { viewModel.loadRecentClients() }
                    }
                }
            }
            12 -> (receiver as BookingDetailViewModel).uiState.update {
                it.copy(
                    clientOpen = false,
                    clientSearching = false,
                    clientSearchError = null,
                )
            }
            13 -> {
                val viewModel = receiver as BookingDetailViewModel
                val uiState = viewModel.uiState
                val query = uiState.value.clientQuery.trim()
                // A search needs at least three digits of the phone
                if (query.filter { it.isDigit() }.length < 3) {
                    // Only digits are counted, so "+7 9" has two and gets the error, while "8 912"
                    // has four and searches with the trimmed query.
                    uiState.update { it.copy(clientSearchError = "Введите телефон клиента") }
                } else {
                    // The previous search job is cancelled before the new one is stored, so the
                    // field always refers to the newest search.
                    viewModel.clientSearchJob?.cancel()
                    viewModel.clientSearchJob = viewModel.viewModelScope.launch { viewModel.searchClients(query) }
                }
            }
            14 -> {
                val viewModel = receiver as BookingDetailViewModel
                val state = viewModel.uiState.value
                val client = state.clientPicked
                // No request is built while actionInProgress is set or the contact isn't valid.
                if (state.hasValidContact && !state.actionInProgress) {
                    // A picked client wins over the typed fields: its numeric id, name and phone
                    // are sent, with a blank name or phone turned into null.
                    val input = if (client != null) {
                        BookingClientInput(
                            clientNumericId(client),
                            client.name.takeUnless { it.isBlank() },
                            client.phone?.takeUnless { it.isBlank() },
                        )
                    } else {
                        // Without a pick, the trimmed typed name and phone are sent, each null
                        // when blank, so a name of "  " becomes null.
                        BookingClientInput(
                            name = state.clientName.trim().takeUnless { it.isBlank() },
                            phone = state.clientPhone.trim().takeUnless { it.isBlank() },
                        )
                    }
                    // clientCardId is present only when a client was picked.
                    val request = BookingClientChangeRequest(input, client?.clientCardId)
                    viewModel.runAction("client", false, request) { viewModel.saveClient(request) }
                }
            }
            15 -> {
                val viewModel = receiver as BookingDetailViewModel
                // complete, no-show and cancel pass true as runAction's second argument, where the
                // other actions pass false.
                viewModel.runAction("complete", true) { viewModel.completeBooking() }
            }
            16 -> {
                val viewModel = receiver as BookingDetailViewModel
                viewModel.runAction("no-show", true) { viewModel.markNoShow() }
            }
            // Opening the cancel dialog only sets the flag and clears error; cancelReason keeps
            // whatever it already held.
            17 -> (receiver as BookingDetailViewModel).uiState.update {
                it.copy(
                    error = null,
                    cancelOpen = true,
                )
            }
            18 -> (receiver as BookingDetailViewModel).uiState.update { it.copy(cancelOpen = false) }
            19 -> {
                val viewModel = receiver as BookingDetailViewModel
                val reason = viewModel.uiState.value.cancelReason.trim()
                // The trimmed reason is both the runAction payload and the argument to
                // cancelBooking.
                viewModel.runAction("cancel", true, reason) { viewModel.cancelBooking(reason) }
            }
            20 -> {
                val viewModel = receiver as BookingDetailViewModel
                val uiState = viewModel.uiState
                val detail = uiState.value.booking
                if (detail != null && !detail.terminal) {
                    // Falls back to UTC+3 when the booking has no timezone
                    val offsetMinutes = detail.timezone?.offsetMinutes ?: 180
                    // Builds one date for each day offset from 0 through 6 using the booking's
                    // offset, so the list has seven entries and the first is preselected.
                    val dates = (0 until 7).map { dateForDay(offsetMinutes, it) }
                    val selectedDate = dates.firstOrNull()
                    // Slots cached by an earlier opening are dropped before new ones load.
                    viewModel.slotsByDate = emptyMap()
                    // rescheduleLoading is left false here, and the slot list and selection are
                    // emptied until loadSlots fills them.
                    uiState.update {
                        it.copy(
                            error = null,
                            rescheduleOpen = true,
                            rescheduleError = null,
                            rescheduleDates = dates,
                            rescheduleLoading = false,
                            rescheduleDate = selectedDate.orEmpty(),
                            rescheduleSlots = emptyList(),
                            rescheduleSelection = null,
                        )
                    }
                    if (dates.isNotEmpty()) {
                        // loadSlots receives all seven dates at once, in viewModelScope.
                        viewModel.viewModelScope.launch { viewModel.loadSlots(dates) }
                    }
                }
            }
        }
    }
}
