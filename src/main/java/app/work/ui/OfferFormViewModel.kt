package app.work.ui

import androidx.annotation.Keep
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.remote.OutboxRepository
import app.api.RecoveryRepository
import app.remote.Stoppable
import app.britera.state.ErrorInfo
import app.britera.state.Failure
import app.britera.state.NotFoundError
import app.britera.state.SessionExpiredError
import app.britera.state.Success
import app.ui.content.collectAllPages
import com.fenveza.core.model.CreateOfferRequest
import com.fenveza.core.model.OutboxOfferCreatePayload
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
@Keep
class OfferFormViewModel
    @Inject
    constructor(
        private val repository: RecoveryRepository,
        private val outboxRepository: OutboxRepository,
        private val outboxScheduler: Stoppable,
        savedStateHandle: SavedStateHandle,
    ) : ViewModel() {
        // A non-null offerId means an existing offer is being edited, so the wizard opens at the
        // price step instead of service selection.
        private val offerId: String? = savedStateHandle["offerId"]
        private val sharedUiState =
            MutableStateFlow(
                OfferWizardState(
                    isLoading = true,
                    currentStep = if (offerId != null) OfferWizardStep.PRICE else OfferWizardStep.SERVICE,
                    editingOfferId = offerId,
                ),
            )

        private var pendingOfferId: String? = null

        val state: StateFlow<OfferWizardState> = sharedUiState.asStateFlow()

        init {
            loadInitialData()
        }

        fun loadInitialData() {
            // Clearing the previous error here lets a retry call to loadInitialData start from a
            // clean loading state.
            sharedUiState.update { it.copy(isLoading = true, error = null) }
            viewModelScope.launch {
                when (val result = repository.getServices()) {
                    is Failure -> {
                        handleLoadError(result.error)
                    }

                    is Success -> {
                        sharedUiState.update {
                            it.copy(
                                isLoading = false,
                                availableServices = result.value,
                                offerId = offerId,
                            )
                        }
                        // The offer list is fetched only in edit mode, after services are stored,
                        // so that the service title can be resolved from availableServices.
                        offerId?.let { editingId ->
                            when (val mineResult = repository.getMyOffers()) {
                                is Failure -> {
                                    // isLoading is already false at this point, so a failure here
                                    // leaves the loaded services visible with the error shown.
                                    sharedUiState.update { it.copy(error = mineResult.error) }
                                }

                                is Success -> {
                                    val offer = mineResult.value.firstOrNull { it.id == editingId }
                                    // If the edited offer is missing from the list, the state
                                    // stays as it was after services loaded, and no error is set.
                                    if (offer != null) {
                                        sharedUiState.update {
                                            it.copy(
                                                currentStep = OfferWizardStep.PRICE,
                                                offerId = offer.id,
                                                editingOfferVersion = offer.version,
                                                editingOfferIsActive = offer.active,
                                                basePriceAmount = offer.basePrice.toString(),
                                                priceType = offer.priceType.name,
                                                selectedServiceId = offer.serviceId,
                                                selectedServiceTitle =
                                                    it.availableServices
                                                        .firstOrNull { service -> service.id == offer.serviceId }
                                                        ?.title
                                                        ?: it.selectedServiceTitle,
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // An expired session only stops loading; any other error is shown.
        private fun handleLoadError(error: ErrorInfo) {
            sharedUiState.update {
                if (error == SessionExpiredError) {
                    it.copy(isLoading = false, isAuthorized = false)
                } else {
                    it.copy(isLoading = false, error = error)
                }
            }
        }

        fun setValidationMessage(message: String?) {
            sharedUiState.update { it.copy(validationMessage = message) }
        }

        private suspend fun submitOffer(
            request: CreateOfferRequest,
            idempotencyKey: String,
        ) {
            // The request is stored as a string built with the outbox repository's own serializer,
            // under the type "offer.create".
            val serialized =
                outboxRepository.serial.encodeToString(
                    OutboxOfferCreatePayload.serializer(),
                    OutboxOfferCreatePayload(request),
                )
            val result =
                outboxRepository.enqueue(
                    type = "offer.create",
                    payload = serialized,
                    idempotencyKey = idempotencyKey,
                )

            when (result) {
                is Success -> {
                    pendingOfferId = null
                    sharedUiState.update {
                        it.copy(
                            isSubmitting = false,
                            isDirty = false,
                        )
                    }
                    // The scheduler is started only after the entry has been stored, never after a
                    // failed enqueue.
                    outboxScheduler.schedule()
                }

                is Failure -> {
                    // On failure, isDirty and pendingOfferId stay as they were.
                    setStatus(result.error)
                }
            }
        }

        // Looks up the edited offer among the master's offers; returns an error, or null when done.
        private suspend fun pollOfferStatus(): ErrorInfo? {
            // Without an editing id there is nothing to look up, so this is reported as
            // NotFoundError.
            val targetOfferId = sharedUiState.value.editingOfferId ?: return NotFoundError
            // Offers are read in pages of 200 rather than as one first page, so an offer beyond
            // the first page is still found.
            val result =
                collectAllPages(pageSize = 200, maxAttempts = 5) { offset, limit ->
                    repository.getMyOffers(limit = limit, offset = offset)
                }

            when (result) {
                is Failure -> {
                    return result.error
                }

                is Success -> {
                    val offer = result.value.firstOrNull { it.id == targetOfferId }
                    // An offer that is absent from the list is marked as pending moderation, which
                    // is not treated as an error.
                    if (offer == null) {
                        sharedUiState.update {
                            it.copy(
                                pendingModeration = true,
                            )
                        }
                    } else {
                        sharedUiState.update {
                            it.copy(
                                editingOfferVersion = offer.version,
                                editingOfferIsActive = offer.active,
                            )
                        }
                    }
                }
            }
            return null
        }

        // An expired session clears isAuthorized instead of setting submitError; both paths end
        // submitting.
        fun setStatus(error: ErrorInfo) {
            if (error == SessionExpiredError) {
                sharedUiState.update { it.copy(isSubmitting = false, isAuthorized = false) }
            } else {
                sharedUiState.update { it.copy(isSubmitting = false, submitError = error) }
            }
        }
    }
