package app.work.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import app.remote.RecoveryRepository as ListRemoteSource
import app.work.ui.ProposalFilter as ProposalsFilter
import app.britera.state.Failure
import app.britera.state.SessionExpiredError
import app.britera.state.Success
import com.fenveza.core.model.CatalogProposal
import com.fenveza.core.model.CreateCatalogProposalRequest
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class VerificationViewModel @Inject constructor(
    val repository: ListRemoteSource,
) : ViewModel() {

    var cursor: String? = null
    var loadingMore: Boolean = false

    private val _state = MutableStateFlow(
        MasterProposalsUiState(
            true,
            emptyList(),
            ProposalsFilter.ALL,
            null,
            false,
            emptyList(),
            false,
            "",
            null,
            "",
            false,
            false,
            null,
            null,
        ),
    )
    val state: StateFlow<MasterProposalsUiState> = _state.asStateFlow()

    /**
     * Creating the ViewModel starts the first request.
     */
    init {
        refresh()
    }

    fun refresh() {
        // Loading is set and the old error cleared before the request starts.
        _state.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            // The first page of the filter's status; later pages from the cursor it gives.
            val result = repository.fetchPagedRequests(cursor, 50)
            _state.update {
                when (result) {
                    is Success -> it.copy(loading = false, proposals = result.value.items)
                    is Failure -> if (result.error == SessionExpiredError) it.copy(loading = false, loggedOut = true)
                        else it.copy(loading = false, error = result.error)
                }
            }
        }
    }

    fun retry() = refresh()

    fun setFilter(name: String) = _state.update { it.copy(filter = ProposalsFilter.valueOf(name)) }

    /** The form lists the catalog's services, loaded on its first opening. */
    fun openCompose() {
        _state.update { it.copy(composeOpen = true, composeError = null, composeValidation = null) }
        if (_state.value.services.isNotEmpty() || _state.value.composeServicesLoading) return
        _state.update { it.copy(composeServicesLoading = true) }
        viewModelScope.launch {
            val result = repository.getWorks()
            _state.update {
                when (result) {
                    is Success -> it.copy(composeServicesLoading = false, services = groupWorksByService(result.value))
                    is Failure -> it.copy(composeServicesLoading = false, composeError = result.error)
                }
            }
        }
    }

    fun closeCompose() = _state.update { it.copy(composeOpen = false) }

    fun setName(name: String) = _state.update { it.copy(composeName = name, composeValidation = null) }

    fun setService(key: String) = _state.update { s -> s.copy(composeService = s.services.firstOrNull { it.compositeKey == key }, composeValidation = null) }

    fun setDescription(text: String) = _state.update { it.copy(composeDescription = text) }

    /** A new work for a catalog service: a name and a service are needed. */
    fun submitCompose() {
        val current = _state.value
        if (current.composeSubmitting) return
        val service = current.composeService
        if (current.composeName.isBlank() || service == null) {
            _state.update { it.copy(composeValidation = "Укажите название и услугу.") }
            return
        }
        _state.update { it.copy(composeSubmitting = true, composeError = null) }
        val request = CreateCatalogProposalRequest(
            kind = CatalogProposal.KIND_WORK,
            categoryId = service.categoryId,
            serviceId = service.serviceId,
            name = current.composeName.trim(),
            description = current.composeDescription.trim().ifEmpty { null },
        )
        viewModelScope.launch {
            val result = repository.createProposal(request, UUID.randomUUID().toString())
            _state.update {
                when (result) {
                    is Success -> it.copy(
                        composeSubmitting = false, composeOpen = false, composeName = "", composeDescription = "",
                        composeService = null, proposals = listOf(result.value) + it.proposals,
                    )
                    is Failure -> if (result.error == SessionExpiredError) it.copy(composeSubmitting = false, loggedOut = true)
                        else it.copy(composeSubmitting = false, composeError = result.error)
                }
            }
        }
    }
}
