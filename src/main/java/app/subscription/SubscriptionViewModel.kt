/*
 * Drives the subscription screen: it fetches the master subscription on creation, then moves the
 * UI state through overview, payment and success steps while pausing or paying through
 * SubscriptionRepository. All changes go through one MutableStateFlow exposed read-only as state.
 * The busy flag keeps payment and pause requests from overlapping. Payments reuse one operation id
 * across refused attempts until a payment succeeds.
 */
package app.subscription

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenveza.core.model.MasterSubscriptionState
import dagger.hilt.android.lifecycle.HiltViewModel
import app.britera.state.SessionExpiredError
import app.britera.state.ErrorInfo
import app.remote.SubscriptionRepository
import app.result.onFailure
import app.result.onSuccess
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SubscriptionViewModel
@Inject
constructor(
    private val repository: SubscriptionRepository,
) : ViewModel() {
    // Starts in loading on the overview step with an empty subscription; init replaces it through
    // load.
    private val mutableState =
        MutableStateFlow(
            MasterSubscriptionUiState(
                loading = true,
                subscription = MasterSubscriptionState(),
                step = MasterSubscriptionStep.OVERVIEW,
                busy = false,
                error = null,
                actionError = null,
                loggedOut = false,
                todayIso = currentUtcDate(),
            ),
        )

    // Operation id passed to pay; null means the next confirmPay creates a fresh one.
    private var cachedToday: String? = null

    val state: StateFlow<MasterSubscriptionUiState> = mutableState.asStateFlow()

    init {
        load()
    }

    // A session-expired error logs the user out; any other error is shown as an action error.
    private fun reduce(
        current: MasterSubscriptionUiState,
        error: ErrorInfo,
        step: MasterSubscriptionStep,
    ): MasterSubscriptionUiState =
        if (error == SessionExpiredError) {
            current.copy(step = step, busy = false, loggedOut = true)
        } else {
            current.copy(step = step, busy = false, actionError = error)
        }

    fun resetToOverview() {
        // Ignored while a request runs, so the step cannot change under a pending payment or
        // pause.
        if (mutableState.value.busy) return
        mutableState.update {
            it.copy(step = MasterSubscriptionStep.OVERVIEW, actionError = null)
        }
    }

    // Resets the step and both errors and refreshes todayIso before fetching. On failure the
    // previous subscription stays and the error lands in error rather than going through reduce,
    // so a load failure never sets loggedOut.
    fun load() {
        mutableState.update {
            it.copy(
                loading = true,
                step = MasterSubscriptionStep.OVERVIEW,
                error = null,
                actionError = null,
                todayIso = currentUtcDate(),
            )
        }
        viewModelScope.launch {
            repository.getMasterSubscription()
                .onSuccess { subscription ->
                    mutableState.update { current ->
                        current.copy(loading = false, subscription = subscription, error = null)
                    }
                }
                .onFailure { error ->
                    mutableState.update { current ->
                        current.copy(
                            loading = false,
                            error = error,
                        )
                    }
                }
        }
    }

    fun retry() = load()

    fun extend() {
        val value = mutableState.value
        if (value.hasActiveAccess() && !value.busy) {
            mutableState.update { it.copy(step = MasterSubscriptionStep.PAY, actionError = null) }
        }
    }

    fun confirmPay() {
        val value = mutableState.value
        if (!value.busy && value.hasActiveAccess()) {
            // Example: a first tap creates an id, a refused payment leaves it set, and the next
            // tap sends the same id; only a successful payment resets it to null.
            val operationData = cachedToday ?: java.util.UUID.randomUUID().toString().also { cachedToday = it }
            // busy is set before launching, so a second tap before the result arrives fails the
            // guard above.
            mutableState.update { it.copy(busy = true, actionError = null) }
            viewModelScope.launch { submitPayment(operationData) }
        }
    }

    fun cancelPay() = resetToOverview()

    // A paid subscription opens the success step and ends the operation id; a refused payment
    // stays on the payment step with its error, keeping the id for the next attempt.
    private suspend fun submitPayment(idempotencyKey: String) {
        repository.pay(idempotencyKey)
            .onSuccess { subscription ->
                cachedToday = null
                mutableState.update {
                    it.copy(subscription = subscription, step = MasterSubscriptionStep.SUCCESS, busy = false)
                }
            }
            .onFailure { error -> mutableState.update { reduce(it, error, MasterSubscriptionStep.PAY) } }
    }

    fun setPaused(paused: Boolean) {
        if (mutableState.value.busy) return
        // Unlike confirmPay this needs no active access. A failure goes back to the overview step
        // through reduce, while success only swaps in the new subscription and leaves the step
        // unchanged.
        mutableState.update { it.copy(busy = true, actionError = null) }
        viewModelScope.launch {
            repository.setPaused(paused)
                .onSuccess { subscription -> mutableState.update { it.copy(subscription = subscription, busy = false) } }
                .onFailure { error -> mutableState.update { reduce(it, error, MasterSubscriptionStep.OVERVIEW) } }
        }
    }

    // Done on the success step: the screen returns to the overview.
    fun consumeOpenBookings() {
        // Not guarded by busy, unlike resetToOverview, and it leaves actionError as it is.
        mutableState.update { it.copy(step = MasterSubscriptionStep.OVERVIEW) }
    }
}
