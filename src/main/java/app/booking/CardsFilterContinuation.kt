/*
 * Fetches items from the view model's works repository and writes the outcome into the shared
 * uiState. Both branches act only while the weekClicked value given at construction still equals
 * viewModel.selectedServiceId, so a result for a superseded request is dropped. State is changed
 * through compareAndSet retry loops, so a concurrent writer's update to uiState is not
 * overwritten.
 */
package app.booking

import app.britera.state.Failure
import app.britera.state.SessionExpiredError
import app.britera.state.Success
import booking.BookingFormat.errorMessage
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the cached service cards and narrows the item selection to them,
 * unless a newer request has been started in the meantime.
 */
internal class CardsFilterContinuation(
    private val weekClicked: Int,
    private val id: Int,
    private val viewModel: BookingDetailViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val ui = viewModel.uiState
        val result = viewModel.worksRepository.fetchItems()
        when (result) {
            is Success -> {
                val weekClicked = weekClicked
                val selectedServiceId = viewModel.selectedServiceId
                // Stale-request guard: the cards are neither cached on the view model nor written
                // to the state unless this still matches.
                if (weekClicked == selectedServiceId) {
                    // Keeps only cards for this id, ordered by subServiceId, and caches them on
                    // the view model even when the items panel is closed.
                    val cards = BookingScreenUtils.filterCardsByService(result.value, id).sortedBy { it.subServiceId }
                    viewModel.loadedServiceId = id
                    viewModel.subServices = cards
                    // Each retry re-reads ui.value, so the new state is always derived from the
                    // latest snapshot.
                    do {
                        val current = ui.value
                        val newState = if (current.itemsOpen) {
                            val allowedIds = cards.mapNotNull { it.subServiceId }.toSet()
                            // Drops selections no longer offered; with selected {1, 2, 5} and card
                            // ids {1, 5}, the result is {1, 5}, and drafts are pruned to the same
                            // keys.
                            val selectedProductIds = current.itemSelected.filter { it in allowedIds }.toSet()
                            current.copy(
                                itemsLoading = false,
                                itemsError = null,
                                itemCards = cards,
                                itemSelected = selectedProductIds,
                                itemDrafts = current.itemDrafts.filterKeys { it in selectedProductIds },
                                itemUnavailable = BookingDetailViewModel.findUnsupportedItemNames(current.booking, cards)
                            )
                        } else {
                            current
                        }
                    } while (!(ui.compareAndSet(current, newState)))
                }
            }
            is Failure -> {
                val error = result.error
                val weekClicked = weekClicked
                val selectedServiceId = viewModel.selectedServiceId
                if (weekClicked == selectedServiceId) {
                    do {
                        val current = ui.value
                        // An expired session closes the panel and marks logout whether or not the
                        // panel was open.
                        val newState = if (error == SessionExpiredError) {
                            current.copy(itemsLoading = false, itemsOpen = false, loggedOut = true)
                        } else if (current.itemsOpen) {
                            // Other errors are shown only when the panel is open; otherwise the
                            // state is left as is.
                            current.copy(itemsLoading = false, itemsError = errorMessage(error, null))
                        } else {
                            current
                        }
                    } while (!(ui.compareAndSet(current, newState)))
                }
            }
        }
    }
}
