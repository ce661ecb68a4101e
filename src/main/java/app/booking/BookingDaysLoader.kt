package app.booking

import app.britera.state.Failure
import app.britera.state.Success
import app.http.fetchData
import app.remote.DefaultRequestContinuation
import com.fenveza.core.model.ApiEnvelope
import com.fenveza.core.model.Items
import com.fenveza.core.model.MasterServiceCard
import kotlinx.coroutines.flow.update
import retrofit2.Response

/**
 * The manual booking form's load once the master's days have given the master's id (BookingFormUpdater case 1):
 * the master's services and their works (master/services). A master with one service starts on it.
 */
internal class BookingDaysLoader(private val viewModel: BookingViewModel2, private val masterId: Int) {
    suspend operator fun invoke() {
        val repository = viewModel.repository
        when (val cards = fetchData(repository.sessionStore) {
            @Suppress("UNCHECKED_CAST") (DefaultRequestContinuation(2, repository)() as Response<ApiEnvelope<Items<MasterServiceCard>>>)
        }) {
            is Failure -> viewModel.uiState.update { BookingScreenUtils.withError(it, cards.error, false) }
            is Success -> {
                val services = cards.value.items.filter { !it.isWork && it.available }
                viewModel.uiState.update { it.copy(loading = false, masterId = masterId, cards = cards.value.items, services = services) }
                services.singleOrNull()?.let { viewModel.selectService(it.serviceId) }
            }
        }
    }
}
