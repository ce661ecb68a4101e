/*
 * Holds a proposals screen and its compose form in one MutableStateFlow, exposed read-only as
 * state. Each action replaces the state with a copy through update. Loading, the services fetch
 * and submitting run in viewModelScope, so they are cancelled when the view model is cleared.
 * Submitting validates the form, sends a work proposal and merges the result back into the list.
 */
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

    /**
     * The state is built from positional arguments, so their order must match
     * MasterProposalsUiState's constructor. The filter starts at All.
     */
    internal val mutableState = MutableStateFlow(
        MasterProposalsUiState(
            true,
            emptyList(),
            ProposalsFilter.All,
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
    val state: StateFlow<MasterProposalsUiState> = mutableState.asStateFlow()

    /** The compose form's services are loaded once. */
    internal var servicesLoaded = false

    init {
        // Loads the first page as soon as the view model is created.
        refresh()
    }

    fun refresh() {
        // The loading flag is set and the old error cleared before the launch, so a stale error is
        // never shown during the new fetch.
        mutableState.update { it.copy(loading = true, error = null) }
        viewModelScope.launch { fetchFirstPage() }
    }

    fun retry() = refresh()

    /**
     * valueOf throws IllegalArgumentException for any name that is not a ProposalsFilter constant,
     * so callers must pass an exact constant name.
     */
    fun setFilter(name: String) = mutableState.update { it.copy(filter = ProposalsFilter.valueOf(name)) }

    /** The form lists the catalog's services, loaded on its first opening. */
    fun openCompose() {
        // Opening always clears the previous error and validation message, even when the services
        // are already present.
        mutableState.update { it.copy(composeOpen = true, composeError = null, composeValidation = null) }
        // Skips the fetch when services are loaded or a fetch is already running, so repeated taps
        // start at most one.
        if (servicesLoaded || mutableState.value.composeServicesLoading) return
        mutableState.update { it.copy(composeServicesLoading = true) }
        viewModelScope.launch { collectProposals() }
    }

    fun closeCompose() = mutableState.update { it.copy(composeOpen = false) }

    fun setName(name: String) = mutableState.update { it.copy(composeName = name, composeValidation = null) }

    /**
     * An unknown key yields null, which submitCompose then rejects as a missing service.
     */
    fun setService(key: String) = mutableState.update { s -> s.copy(composeService = s.services.firstOrNull { it.compositeKey == key }, composeValidation = null) }

    fun setDescription(text: String) = mutableState.update { it.copy(composeDescription = text) }

    /** A new work for a catalog service: a name and a service are needed. */
    fun submitCompose() {
        val current = mutableState.value
        // Taps are ignored while a submit is in flight.
        if (current.composeSubmitting) return
        val service = current.composeService
        // A whitespace-only name counts as blank, so "  " fails this check and nothing is sent.
        if (current.composeName.isBlank() || service == null) {
            mutableState.update { it.copy(composeValidation = "Укажите название и услугу.") }
            return
        }
        mutableState.update { it.copy(composeSubmitting = true, composeError = null) }
        // The name is trimmed, and a blank description becomes null rather than an empty string.
        val request = CreateCatalogProposalRequest(
            kind = CatalogProposal.KIND_WORK,
            categoryId = service.categoryId,
            serviceId = service.serviceId,
            name = current.composeName.trim(),
            description = current.composeDescription.trim().ifEmpty { null },
        )
        viewModelScope.launch {
            // Each submit sends a new random UUID string with the request.
            val result = repository.createProposal(request, UUID.randomUUID().toString())
            mutableState.update {
                // On success the form closes and resets, and the new proposal goes to the front of
                // the list. An expired session sets loggedOut instead of an error. Any other
                // failure keeps the form open with the error shown.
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
