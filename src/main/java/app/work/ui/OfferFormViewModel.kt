/*
 * Drives a wizard that either creates a new offer or edits an existing one, and keeps all screen
 * state in one StateFlow that the UI reads through state. Construction loads the works and then
 * the master's own offers. When a saved "offerId" is present, the matching offer fills in the
 * price step. selectService, selectWork and next move the step forward, and back moves it back.
 * submit puts a new offer in the outbox under a reused idempotency key and then triggers the
 * scheduler, while an edit is saved directly against the version read earlier, which is read again
 * after a conflict. In both error paths an expired session sets loggedOut instead of an error.
 */
package app.work.ui

import androidx.annotation.Keep
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.remote.OutboxRepository
import app.remote.RecoveryRepository
import app.remote.Stoppable
import app.britera.state.Conflict
import app.britera.state.ErrorInfo
import app.britera.state.Failure
import app.britera.state.NotFoundError
import app.britera.state.SessionExpiredError
import app.britera.state.Success
import com.fenveza.core.model.CreateOfferRequest
import com.fenveza.core.model.Money
import com.fenveza.core.model.Offer
import com.fenveza.core.model.UpdateOfferRequest
import java.util.UUID
import com.fenveza.core.model.OutboxOfferCreatePayload
import com.fenveza.core.model.Work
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
        // A null id means create mode. The id decides the starting step and fills editingOfferId,
        // which submit and pollOfferStatus later read to choose the edit path.
        private val offerId: String? = savedStateHandle["offerId"]
        // Every change goes through update with copy, so each setter touches only its own fields
        // and leaves the rest as they were. In edit mode the wizard opens on PRICE and otherwise
        // on SERVICE.
        private val sharedUiState =
            MutableStateFlow(
                OfferWizardState(
                    loading = true,
                    works = emptyList(),
                    offeredWorkIds = emptySet(),
                    step = if (offerId != null) OfferWizardStep.PRICE else OfferWizardStep.SERVICE,
                    query = "",
                    service = null,
                    work = null,
                    priceInput = "",
                    durationInput = "",
                    confirmationRequired = false,
                    submitting = false,
                    createdOfferId = null,
                    error = null,
                    submitError = null,
                    validation = null,
                    loggedOut = false,
                    queued = false,
                    editingOfferId = offerId,
                    editingWorkName = null,
                    editingServiceLabel = null,
                    editingPricingPolicy = null,
                    editingVersion = 0,
                    editingActive = true,
                    editMissing = false,
                ),
            )

        // Holds the idempotency key of a create that has not yet been enqueued. It is kept across
        // failed attempts so that a retry reuses the key, and it is cleared only after enqueue
        // succeeds.
        private var pendingOfferId: String? = null

        val state: StateFlow<OfferWizardState> = sharedUiState.asStateFlow()

        init {
            loadInitialData()
        }

        // Sets loading and clears the old error first, so retry starts clean. Works and offers are
        // fetched one after the other, and a failure of either stops the chain in handleLoadError.
        fun loadInitialData() {
            sharedUiState.update { it.copy(loading = true, error = null) }
            viewModelScope.launch {
                when (val result = repository.getWorks()) {
                    is Failure -> {
                        handleLoadError(result.error)
                    }

                    is Success -> {
                        // The master's offers mark the works already offered; in edit mode they
                        // also give the edited offer.
                        when (val mineResult = repository.getMyOffers()) {
                            is Failure -> {
                                handleLoadError(mineResult.error)
                            }

                            is Success -> {
                                // Null when not editing or when the id is not in the returned
                                // list. The second case sets editMissing below.
                                val offer = offerId?.let { editingId -> mineResult.value.firstOrNull { it.id == editingId } }
                                // The work is looked up among the loaded works. If it is absent,
                                // the name and pricing policy fall back only to what the offer
                                // itself carries.
                                val work = offer?.let { o -> result.value.firstOrNull { it.id == o.workId } }
                                sharedUiState.update {
                                    it.copy(
                                        loading = false,
                                        works = result.value,
                                        offeredWorkIds = mineResult.value.map { o -> o.workId }.toSet(),
                                        // An edited offer missing from the list shows as not found.
                                        editMissing = offerId != null && offer == null,
                                    )
                                }
                                // A second update that runs only for a found offer. It overrides
                                // the starting step and the inputs with the offer's own values.
                                // Any confirmation other than Offer.CONFIRMATION_NONE turns
                                // confirmationRequired on.
                                if (offer != null) {
                                    sharedUiState.update {
                                        it.copy(
                                            step = OfferWizardStep.PRICE,
                                            work = work,
                                            editingVersion = offer.version,
                                            editingActive = offer.active,
                                            editingWorkName = offer.workName ?: work?.name,
                                            editingServiceLabel = joinPath(offer.categoryName, offer.serviceName),
                                            editingPricingPolicy = offer.pricingPolicy ?: work?.pricingPolicy,
                                            priceInput = formatPriceInput(offer.price.amount),
                                            durationInput = offer.durationMinutes.toString(),
                                            confirmationRequired = offer.confirmation != Offer.CONFIRMATION_NONE,
                                        )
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
            // Clears loading in both branches, so the screen never stays on its spinner after a
            // failed load.
            sharedUiState.update {
                if (error == SessionExpiredError) {
                    it.copy(loading = false, loggedOut = true)
                } else {
                    it.copy(loading = false, error = error)
                }
            }
        }

        fun retry() = loadInitialData()

        fun setQuery(query: String) = sharedUiState.update { it.copy(query = query) }

        // Moves to WORK but leaves any earlier work and inputs as they were.
        fun selectService(service: MasterServiceOption) =
            sharedUiState.update { it.copy(service = service, step = OfferWizardStep.WORK) }

        /** A work already offered can't be offered twice; a new pick takes the work's defaults. */
        fun selectWork(work: Work) {
            // A work the master already offers is ignored without any message. Because the list
            // comes from the master's own offers, this also covers the work of an offer being
            // edited.
            if (work.id in sharedUiState.value.offeredWorkIds) return
            sharedUiState.update {
                it.copy(
                    work = work,
                    step = OfferWizardStep.PRICE,
                    priceInput = formatPriceInput(work.defaultPrice.amount),
                    durationInput = work.defaultDurationMinutes.toString(),
                    validation = null,
                )
            }
        }

        // Editing either input clears the validation text, so a stale message disappears as soon
        // as the user types.
        fun setPrice(value: String) = sharedUiState.update { it.copy(priceInput = value, validation = null) }

        fun setDuration(value: String) = sharedUiState.update { it.copy(durationInput = value, validation = null) }

        fun setConfirmation(required: Boolean) = sharedUiState.update { it.copy(confirmationRequired = required) }

        /** From the price step on only with a price and a duration that parse. */
        fun next() {
            // Only PRICE and REVIEW act here. Earlier steps advance only through selectService and
            // selectWork.
            val current = sharedUiState.value
            when (current.step) {
                OfferWizardStep.PRICE ->
                    if (current.toRequest() == null) {
                        setValidationMessage("Укажите цену и длительность от 1 до 1440 минут.")
                    } else {
                        sharedUiState.update { it.copy(step = OfferWizardStep.REVIEW, validation = null) }
                    }
                // On REVIEW, next is the submit action.
                OfferWizardStep.REVIEW -> submit()
                else -> Unit
            }
        }

        fun back() = sharedUiState.update {
            // Steps back by one position in OfferWizardStep.entries, so the enum's declaration
            // order must match the wizard order. For example, REVIEW at ordinal 3 goes to
            // entries[2]. It never goes below firstStep.
            if (it.step.ordinal > it.firstStep.ordinal) {
                it.copy(step = OfferWizardStep.entries[it.step.ordinal - 1], submitError = null, validation = null)
            } else {
                it
            }
        }

        /** A new offer goes through the outbox; an edit is saved at once against the version read. */
        fun submit() {
            val current = sharedUiState.value
            // Validation runs before the submitting check, so an invalid form shows its message
            // even during a submit.
            val submission = current.toRequest() ?: return setValidationMessage("Укажите цену и длительность от 1 до 1440 минут.")
            // Stops a second tap from starting a parallel submission while the first one is still
            // running.
            if (current.submitting) return
            sharedUiState.update { it.copy(submitting = true, submitError = null) }
            viewModelScope.launch {
                // Uses the snapshot taken before launch, so later edits to the form do not change
                // what this submission sends.
                val editingId = current.editingOfferId
                if (editingId == null) {
                    // A create with no work selected is reported as NotFoundError and clears
                    // submitting.
                    val work = current.work ?: return@launch setStatus(NotFoundError)
                    // Reuses the pending key when one exists. Otherwise it makes a new UUID and
                    // stores it.
                    val key = pendingOfferId ?: UUID.randomUUID().toString().also { pendingOfferId = it }
                    submitOffer(
                        CreateOfferRequest(
                            workId = work.id,
                            price = Money(submission.price),
                            durationMinutes = submission.durationMinutes,
                            confirmation = submission.confirmation,
                        ),
                        key,
                    )
                    return@launch
                }
                val update = UpdateOfferRequest(
                    price = Money(submission.price),
                    durationMinutes = submission.durationMinutes,
                    confirmation = submission.confirmation,
                )
                // Sends the version read earlier as a string, so the server can detect a newer
                // version. On success createdOfferId receives the server's id.
                when (val result = repository.updateOffer(editingId, update, current.editingVersion.toString())) {
                    is Success -> sharedUiState.update { it.copy(submitting = false, createdOfferId = result.value.id) }
                    is Failure -> {
                        // A newer version on the server: its version is read again, so a second
                        // save goes through.
                        val refreshError = if (result.error is Conflict) pollOfferStatus() else null
                        // An error from the refresh is shown in place of the conflict. If the
                        // refresh succeeds it returns null, the conflict is shown, and
                        // editingVersion now holds the server's version for the next save.
                        setStatus(refreshError ?: result.error)
                    }
                }
            }
        }

        fun setValidationMessage(message: String?) {
            sharedUiState.update { it.copy(validation = message) }
        }

        private suspend fun submitOffer(
            request: CreateOfferRequest,
            idempotencyKey: String,
        ) {
            // The request is serialized with the outbox repository's own json instance and queued
            // under the type "offer.create".
            val serialized =
                outboxRepository.json.encodeToString(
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
                    // Clearing the key here makes the next new offer get a fresh key.
                    pendingOfferId = null
                    // The queued offer closes the wizard; the list shows it once the outbox has sent it.
                    sharedUiState.update {
                        it.copy(
                            submitting = false,
                            queued = true,
                            createdOfferId = idempotencyKey,
                        )
                    }
                    // Called only after the state already shows the offer as queued.
                    outboxScheduler.perform()
                }

                is Failure -> {
                    // On failure, pendingOfferId stays, so a retry sends the same key.
                    setStatus(result.error)
                }
            }
        }

        // Looks up the edited offer among the master's offers; returns an error, or null when done.
        private suspend fun pollOfferStatus(): ErrorInfo? {
            // Without an editing id there is nothing to look up, so the result is NotFoundError.
            val targetOfferId = sharedUiState.value.editingOfferId ?: return NotFoundError
            val result =
                collectAllPages(pageSize = 200, maxPages = 5) { cursor, limit ->
                    repository.fetchPagedOffers(cursor, limit)
                }

            when (result) {
                is Failure -> {
                    return result.error
                }

                is Success -> {
                    val offer = result.value.firstOrNull { it.id == targetOfferId }
                    // An offer that is absent from the list (deleted meanwhile) shows as not found,
                    // which is not treated as an error.
                    if (offer == null) {
                        sharedUiState.update {
                            it.copy(
                                editMissing = true,
                            )
                        }
                    } else {
                        sharedUiState.update {
                            it.copy(
                                editingVersion = offer.version,
                                editingActive = offer.active,
                            )
                        }
                    }
                }
            }
            // Null covers both a found offer and a missing one, so the caller shows the original
            // conflict in either case.
            return null
        }

        fun setStatus(error: ErrorInfo) {
            // Always clears submitting. An expired session sets loggedOut, and any other error
            // becomes submitError, which back clears.
            if (error == SessionExpiredError) {
                sharedUiState.update { it.copy(submitting = false, loggedOut = true) }
            } else {
                sharedUiState.update { it.copy(submitting = false, submitError = error) }
            }
        }
    }
