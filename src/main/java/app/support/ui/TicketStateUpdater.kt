package app.support.ui

import app.britera.state.ApiError
import app.britera.state.ApiSuccess

import kotlinx.coroutines.flow.update

internal class TicketStateUpdater(
    private val tabIndex: Int,
    private val vm: TicketViewModel,
) {
    /**
     * Reloads the ticket, keeping the loading flag set while the request runs.
     * A failed request is reported through [TicketViewModel.setError].
     */
    suspend fun refresh() {
        // Clears any earlier error before the request, so a retry does not keep showing the old
        // message while loading.
        vm.state.update { it.copy(error = null, isLoading = true) }
        when (val r = vm.repository.getTicket(vm.ticketId)) {
            is ApiSuccess -> vm.state.update {
                // A successful reload also closes any open dialog.
                it.copy(
                    ticket = r.data,
                    dialog = TicketDialog.NONE,
                    isLoading = false,
                )
            }
            is ApiError -> {
                // Loading is turned off before the error is reported.
                vm.state.update { it.copy(isLoading = false) }
                vm.setError(r.message, true)
            }
        }
    }

    suspend fun loadTab() = vm.loadPage(tabIndex)
}
