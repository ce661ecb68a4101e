/*
 * Fifteen different suspend lambdas share one class, and the `variant` value chosen at
 * construction decides which body runs. Each body is a state machine in which `label` records the
 * suspension point, so a resumed call picks up at the right step with the awaited value in
 * `$result`. `invoke` first calls `create` to copy the captured values into a fresh instance, then
 * starts it with `invokeSuspend`. The five capture slots hold each variant's inputs, and several
 * variants also reuse them to keep locals alive across a suspension. `suspending` runs a nested
 * suspend call with this instance as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import actions.InputSessionLambda
import android.location.LocationManager
import android.os.Looper
import androidx.compose.foundation.text.selection.q1_2
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.h3_2
import androidx.lifecycle.Lifecycle
import chat.ChatUiState
import chat.ChatViewModel
import chat.PendingAttachment
import clients.ClientsUiState
import clients.ClientsViewModel
import clients.withClientNote
import clients.withError
import collectors.LayoutCollector
import com.fenveza.core.model.ChatMessage
import com.fenveza.core.model.ClientCard
import com.fenveza.core.model.CreateOfferRequest
import com.fenveza.core.model.MasterClient
import com.fenveza.core.model.MasterClientNoteResult
import com.fenveza.core.model.Money
import com.fenveza.core.model.Offer
import com.fenveza.core.model.UpdateOfferRequest
import com.fenveza.core.model.Work
import errors.isSessionExpired
import flows.FlowCollectLambda
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlin.math.roundToLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import lambdas.GestureCallback
import lambdas.LifecycleRepeatLambda
import lambdas.StateValueReader
import location.LocationTracker
import location.RemoveUpdatesAction
import location.SingleUpdateListener
import observers.ApplyObserver
import offers.OfferForm
import offers.OfferUiState
import offers.OfferViewModel
import repository.NoteUpdateTask
import result.ApiError
import result.ApiResult
import app.britera.state.Conflict
import app.britera.state.Failure
import app.britera.state.Success
import result.ValidationError
import tasks.BackEventCollector
import tasks.OfferCreateTask

/**
 * As a two-argument function, p1 is the value passed to the lambda and p2 is the caller's
 * continuation; the SuspendLambda arity of 2 matches that pair, and `variant` never changes after
 * construction.
 */
@Suppress(names = ["CAST_NEVER_SUCCEEDS", "IMPLICIT_CAST_TO_ANY", "RedundantSamConstructor", "UNUSED_PARAMETER", "USELESS_CAST"])
class StateMachineLambda(
    var `$item$capture`: Any?,
    var `$exchange$capture`: Any?,
    val `$job$capture`: Any?,
    val `$organizationId$capture`: Any?,
    val `$clientMessageId$capture`: Any?,
    `$completion`: Continuation<Any?>?,
    val variant: Int,
) : SuspendLambda(arity = 2, completion = `$completion`), Function2<Any?, Any?, Any?> {
    /**
     * Holds 0 before the first step. Each body sets it just before a call that may suspend, so the
     * resume goes to the branch expecting that call's result. Any value a body does not expect
     * throws IllegalStateException.
     */
    var label: Int = 0

    /**
     * Leaves `$item$capture` null. Variants built this way either get that slot from `create`'s
     * argument or use it only to hold a value across a suspension.
     */
    constructor(
        `$exchange$capture`: Any?,
        `$job$capture`: Any?,
        `$organizationId$capture`: Any?,
        `$clientMessageId$capture`: Any?,
        `$completion`: Continuation<Any?>?,
        variant: Int,
    ) : this(null, `$exchange$capture`, `$job$capture`, `$organizationId$capture`, `$clientMessageId$capture`,
            `$completion`, variant)

    /**
     * Leaves the first two slots null. Variant 3 fills `$exchange$capture` from `create`'s
     * argument, and variants 3 and 7 later use both slots to keep values across suspensions.
     */
    constructor(
        `$job$capture`: Any?,
        `$organizationId$capture`: Any?,
        `$clientMessageId$capture`: Any?,
        `$completion`: Continuation<Any?>?,
        variant: Int,
    ) : this(null, null, `$job$capture`, `$organizationId$capture`, `$clientMessageId$capture`, `$completion`, variant)

    /**
     * Used for variant 12 only, with the four values shifted one slot right. The cast requires
     * `block` to be a SuspendLambda, and any other Function3 throws ClassCastException here.
     */
    constructor(
        pointerScope: r2.b0_2,
        block: Function3<*, *, *, *>,
        onEvent: Function1<*, *>,
        gestureState: y.g1_2,
        `$completion`: Continuation<Any?>?,
    ) : this(null, pointerScope, block as SuspendLambda, onEvent, gestureState, `$completion`, 12)

    // Starts a suspending call with this lambda as its continuation; returns the result or COROUTINE_SUSPENDED.
    private fun suspending(block: suspend () -> Any?): Any? = block.startCoroutineUninterceptedOrReturn(this)

    /**
     * Body of variant 13. It uploads the pending attachment if there is one (label 1), sends the
     * message (label 2), and on an expired session resends after a refresh (label 3). The client
     * message id comes from `$organizationId$capture` and the sent string from `$job$capture`.
     */
    private fun sendChatMessage(`$result`: Result<Any?>): Any? {
        val clientMessageId = this.`$organizationId$capture` as String
        val outbox = this.`$exchange$capture` as PendingAttachment?
        val chat = this.`$item$capture` as ChatViewModel
        val sendResult: Any?
        when (label) {
            // Labels 0 and 1 share the tail, so the attachment check and the send run the same way
            // whether the upload finished at once or after a resume.
            0, 1 -> {
                val attachmentId: Long?
                if (label == 1) {
                    // Rethrows any exception that the upload delivered through the resume.
                    `$result`.throwOnFailure()
                    attachmentId = `$result`.getOrNull() as Long?
                } else {
                    `$result`.throwOnFailure()
                    // Runs only on first entry, so resuming after the upload does not touch the
                    // state again. While the send is in flight, `isSending` stays true.
                    chat.uiState.update { it.copy(error = null, isSending = true) }
                    if (outbox == null) {
                        attachmentId = null
                    } else {
                        // Set before the upload starts, so that a later resume enters the label 1
                        // branch with the uploaded id.
                        label = 1
                        val uploaded = suspending { chat.uploadAttachment(outbox) }
                        if (uploaded === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        attachmentId = uploaded as Long?
                    }
                }
                // The attachment could not be uploaded, so the message is not sent.
                if (outbox != null && attachmentId == null) {
                    // Both flags are cleared so the UI leaves its busy state. The draft and
                    // pending messages are left as they were.
                    chat.uiState.update { it.copy(isSending = false, isUploading = false) }
                    return Unit
                }
                // Once the send suspends, the reply arrives in the label 2 branch below.
                label = 2
                sendResult = suspending {
                    chat.chatRepository.sendMessage(chat.chatId, `$job$capture` as String, clientMessageId, attachmentId)
                }
                if (sendResult === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            // Resume after the send: the ApiResult arrives in `$result`.
            2 -> {
                `$result`.throwOnFailure()
                sendResult = `$result`.getOrNull()
            }
            // Resume after the resend. Its result is not examined, and the lambda ends.
            3 -> {
                `$result`.throwOnFailure()
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Only Success and Failure are handled; any other ApiResult throws.
        val sent = sendResult as ApiResult
        if (sent is Success) {
            // On success the attachment state kept by the view model is cleared, so it is not
            // attached to the next message.
            chat.pendingUpload = null
            val uploadSession = chat.uploadSession
            uploadSession.k = null
            uploadSession.h = null
            chat.uiState.update { state ->
                val message = sent.value as ChatMessage
                // Messages are kept newest first. If the server's message id is already listed,
                // the list stays as it is; otherwise the message is put in front. Example: [m2,
                // m1] plus m3 gives [m3, m2, m1], while plus m2 gives [m2, m1].
                val messages = if (state.messages.any { it.id == message.id }) {
                    state.messages
                } else {
                    listOf(message) + state.messages
                }
                // Removes only the pending entry with this client message id; other messages still
                // in flight keep their entries.
                val pendingMessages = state.pendingMessages.filter { it.clientMessageId != clientMessageId }
                // Clears the draft and any edit in progress. `lastSentAt` records the wall-clock
                // time of this send.
                state.copy(
                    messages = messages,
                    pendingMessages = pendingMessages,
                    draft = "",
                    isSending = false,
                    editingMessage = null,
                    lastSentAt = System.currentTimeMillis(),
                )
            }
            return Unit
        }
        if (sent !is Failure) {
            throw b3.e_2()
        }
        val error = sent.error
        // A retry is made only when the session expired and the ChatUiState in
        // `$clientMessageId$capture` had no message being edited. Every other failure just stops
        // the sending state and shows the error.
        if (!isSessionExpired(error) || (`$clientMessageId$capture` as ChatUiState).editingMessage != null) {
            chat.uiState.update { it.copy(isSending = false) }
            // Only a ValidationError also drops the pending upload; other errors keep it.
            if (error is ValidationError) {
                chat.pendingUpload = null
            }
            chat.showError(error, true)
            return Unit
        }
        // The resend's outcome is not inspected. Returning Unit ends the lambda whether the resend
        // finished at once or resumes later at label 3.
        label = 3
        if (suspending { chat.resendAfterRefresh(`$job$capture` as String, clientMessageId) } !== COROUTINE_SUSPENDED) {
            return Unit
        }
        return COROUTINE_SUSPENDED
    }

    /**
     * Builds a new instance for each invocation, carrying over the captured slots with `label`
     * reset to 0. The `value` argument is stored only by variants 3 (into `$exchange$capture`) and
     * 6 and 8–12 (into `$item$capture`); the others ignore it. Any variant not listed becomes 14.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        when (variant) {
            0 ->
                StateMachineLambda(`$item$capture`, `$exchange$capture`, `$job$capture`,
                        `$organizationId$capture`, `$clientMessageId$capture`, completion as
                        Continuation<Any?>, variant = 0)
            1 ->
                StateMachineLambda(`$exchange$capture`, `$job$capture`, `$organizationId$capture`,
                        `$clientMessageId$capture`, completion as Continuation<Any?>, 1)
            2 ->
                StateMachineLambda(`$exchange$capture`, `$job$capture`, `$organizationId$capture`,
                        `$clientMessageId$capture`, completion as Continuation<Any?>, 2)
            // The scope given to variant 3 goes into `$exchange$capture`, which it later
            // overwrites with its Job.
            3 ->
                StateMachineLambda(`$job$capture`, `$organizationId$capture`, `$clientMessageId$capture`,
                        completion as Continuation<Any?>, 3).also { it.`$exchange$capture` = value }
            4 ->
                StateMachineLambda(`$item$capture`, `$exchange$capture`, `$job$capture`,
                        `$organizationId$capture`, `$clientMessageId$capture`, completion as
                        Continuation<Any?>, 4)
            5 ->
                StateMachineLambda(`$item$capture`, `$exchange$capture`, `$job$capture`,
                        `$organizationId$capture`, `$clientMessageId$capture`, completion as
                        Continuation<Any?>, 5)
            // These variants take their scope or flow from the argument, in `$item$capture`.
            6, 8, 9, 10, 11 ->
                StateMachineLambda(`$exchange$capture`, `$job$capture`, `$organizationId$capture`,
                        `$clientMessageId$capture`, completion as Continuation<Any?>, variant)
                        .also { it.`$item$capture` = value }
            7 ->
                StateMachineLambda(`$job$capture`, `$organizationId$capture`, `$clientMessageId$capture`,
                        completion as Continuation<Any?>, 7)
            // Casts the slots back to the typed constructor parameters, then stores the argument
            // as the scope.
            12 ->
                StateMachineLambda(`$exchange$capture` as r2.b0_2, `$job$capture` as Function3<*, *, *, *>,
                        `$organizationId$capture` as Function1<*, *>, `$clientMessageId$capture` as y.g1_2,
                        completion as Continuation<Any?>).also { it.`$item$capture` = value }
            13 ->
                StateMachineLambda(`$item$capture`, `$exchange$capture`, `$job$capture`,
                        `$organizationId$capture`, `$clientMessageId$capture`, completion as
                        Continuation<Any?>, 13)
            else ->
                StateMachineLambda(`$item$capture`, `$exchange$capture`, `$job$capture`,
                        `$organizationId$capture`, `$clientMessageId$capture`, completion as
                        Continuation<Any?>, 14)
        }

    /**
     * Variant 9's body either throws or returns COROUTINE_SUSPENDED, so `invoke` reports
     * COROUTINE_SUSPENDED for it without reading the return value. All other variants return
     * whatever their first step produced.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (variant) {
        9 -> {
            (create(p1, p2 as Continuation<*>) as StateMachineLambda).invokeSuspend(Result.success(Unit))
            COROUTINE_SUSPENDED
        }
        else -> (create(p1, p2 as Continuation<*>) as StateMachineLambda).invokeSuspend(Result.success(Unit))
    }

    /**
     * Dispatches on `variant` first and on `label` second. Every branch rethrows a failed
     * `$result` before using it.
     */
    public override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        when (variant) {
            // Variant 0 builds a chain over the image loader's interceptors, starting at index 0,
            // and returns the value `chain.b()` produces.
            0 -> {
                val outcome: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    `$result`.throwOnFailure()
                    outcome = `$result`.getOrNull()
                } else {
                    `$result`.throwOnFailure()
                    val request = `$item$capture` as p7.i_2
                    val interceptors = (`$exchange$capture` as ImageLoaderImpl).components.interceptors
                    val size = `$job$capture` as q7.h_2
                    val eventListener = `$organizationId$capture` as ImageEventListener
                    // Only whether a placeholder exists is passed on, not the placeholder itself.
                    val hasPlaceholder = (`$clientMessageId$capture` as PlaceholderImage?) != null
                    val chain = h7.k_2(request, interceptors, 0, request, size, eventListener, hasPlaceholder)
                    label = 1
                    outcome = suspending { chain.b() }
                }
                // May be COROUTINE_SUSPENDED, which passes the suspension straight to the caller;
                // after a resume it is the chain's value.
                return outcome
            }

            // Variant 1 creates an offer for the Work in `$exchange$capture` from the OfferForm in
            // `$job$capture`, with `$clientMessageId$capture` as the master id.
            1 -> {
                val masterId = `$clientMessageId$capture` as String
                val form = `$job$capture` as OfferForm
                val viewModel = `$organizationId$capture` as OfferViewModel
                val request: CreateOfferRequest
                val created: Any?
                when (label) {
                    0 -> {
                        `$result`.throwOnFailure()
                        val workId = (`$exchange$capture` as Work).id
                        // New offers are always created active; the price is wrapped in Money.
                        request = CreateOfferRequest(workId, Money(form.price), form.durationDays,
                                comment = form.comment, isActive = true)
                        val repository = viewModel.offerRepository
                        // The request is kept in `$item$capture` so that the retry after a resume
                        // at label 1 can reuse it.
                        `$item$capture` = request
                        label = 1
                        created = suspending {
                            // The create task runs on the repository's `ioContext`, and this
                            // lambda resumes with its ApiResult.
                            withContext(repository.ioContext,
                                    OfferCreateTask(repository, request, masterId, null, 11)
                                            as suspend CoroutineScope.() -> Any?)
                        }
                        if (created === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        request = `$item$capture` as CreateOfferRequest
                        `$result`.throwOnFailure()
                        created = `$result`.getOrNull()
                    }
                    // Resume after the retry: nothing is left to do.
                    2 -> {
                        `$result`.throwOnFailure()
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                when (val outcome = created as ApiResult) {
                    is Success -> {
                        // On success the pending request is dropped, and the new offer id is
                        // published with submitting turned off.
                        viewModel.pendingRequest = null
                        viewModel.uiState.update {
                            it.copy(isSubmitting = false, offerId = (outcome.value as Offer).id)
                        }
                    }
                    is Failure -> {
                        val error = outcome.error
                        // An expired session retries once with the same request and master id. The
                        // slot is cleared first because the request is no longer needed after the
                        // retry starts.
                        if (isSessionExpired(error)) {
                            `$item$capture` = null
                            label = 2
                            if (suspending { viewModel.retryCreate(request, masterId) } === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        } else {
                            // Any other failure is handed to `showError`.
                            viewModel.showError(error)
                        }
                    }
                    else -> throw b3.e_2()
                }
                return Unit
            }

            // Variant 2 updates an existing offer with a version check. A Conflict reloads the
            // offer and shows an error; any other failure shows its error directly.
            2 -> {
                val offerState = `$job$capture` as OfferUiState
                val form = `$exchange$capture` as OfferForm
                val viewModel = `$organizationId$capture` as OfferViewModel
                val failure: Failure
                val reloaded: Any?
                when (label) {
                    0, 1 -> {
                        val updated: Any?
                        if (label == 0) {
                            `$result`.throwOnFailure()
                            // Unlike creation, `isActive` here is taken from the current UI state.
                            val request = UpdateOfferRequest(Money(form.price), form.durationDays,
                                    comment = form.comment, isActive = offerState.isActive)
                            // The stored version is sent quoted as the precondition of the update.
                            val ifMatch = "\"${offerState.version}\""
                            val repository = viewModel.offerRepository
                            val offerId = `$clientMessageId$capture` as String
                            label = 1
                            updated = suspending { repository.updateOffer(offerId, request, ifMatch) }
                            if (updated === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        } else {
                            `$result`.throwOnFailure()
                            updated = `$result`.getOrNull()
                        }
                        val outcome = updated as ApiResult
                        // Stores the returned version, so the next update is checked against the
                        // offer as the server now holds it.
                        if (outcome is Success) {
                            viewModel.uiState.update {
                                val offer = outcome.value as Offer
                                it.copy(isSubmitting = false, offerId = offer.id, version = offer.version)
                            }
                            return Unit
                        }
                        if (outcome !is Failure) {
                            throw b3.e_2()
                        }
                        val error = outcome.error
                        // Only a Conflict leads to a reload; other errors are shown and the lambda
                        // ends.
                        if (error !is Conflict) {
                            viewModel.showError(error)
                            return Unit
                        }
                        // The failure is kept in `$item$capture` so its error is still available
                        // after the reload resumes.
                        `$item$capture` = outcome
                        label = 2
                        reloaded = suspending { viewModel.reloadOffer() }
                        if (reloaded === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        failure = outcome
                    }
                    2 -> {
                        failure = `$item$capture` as Failure
                        `$result`.throwOnFailure()
                        reloaded = `$result`.getOrNull()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // If the reload reports an ApiError, that error is shown; if it returns null, the
                // original conflict error is shown. Either way the user sees an error.
                viewModel.showError(reloaded as ApiError? ?: failure.error)
                return Unit
            }

            // Variant 3 runs the Recomposer in `$job$capture` with this coroutine's Job. It claims
            // the recomposer, registers an apply observer, and adds the recomposer to a shared
            // running set. It then runs RunnerLambda and undoes each step in reverse, whether the
            // run ends normally or fails.
            3 -> {
                val job: Job
                val observerHandle: t1.f_2
                var failure: Throwable? = null
                if (label == 0) {
                    `$result`.throwOnFailure()
                    job = (`$exchange$capture` as CoroutineScope).coroutineContext.job
                    val recomposer = `$job$capture` as Recomposer
                    // All checks and the claim happen under the recomposer's lock `b`. A stored
                    // close cause is rethrown, a state at or below ShuttingDown is rejected, and a
                    // second run while `c` is already set is rejected.
                    synchronized(recomposer.b) {
                        val closeCause = recomposer.d
                        if (closeCause != null) {
                            throw closeCause
                        }
                        if ((recomposer.t.value as Recomposer.State) <= Recomposer.State.ShuttingDown) {
                            throw IllegalStateException("Recomposer shut down")
                        }
                        if (recomposer.c != null) {
                            throw IllegalStateException("Recomposer already running")
                        }
                        // Records this Job as the running one. The cleanup below clears it only if
                        // it still matches.
                        recomposer.c = job
                        recomposer.x()
                    }
                    val applyObserver = ApplyObserver(10, `$job$capture` as Recomposer)
                    t1.o_2.f(t1.o_2.a)
                    synchronized(t1.o_2.c) {
                        // `+` builds a new collection, so the observer list is replaced under lock
                        // `t1.o_2.c` instead of being changed in place.
                        t1.o_2.h = (t1.o_2.h as Collection<Any?>) + applyObserver
                    }
                    // This handle removes the observer; `a()` is called on it on every exit path
                    // below.
                    observerHandle = androidx.work.impl.s_2(11, applyObserver)
                    val info = (`$job$capture` as Recomposer).x
                    // Lock-free update: it retries until `add` returns the same set (already
                    // present) or the compare-and-set wins against other writers.
                    do {
                        val running = Recomposer.y
                        val current = running.value as m1.i_2
                        val updated: p1.b_2 = current.add(info)
                    } while (current !== updated && !running.compareAndSet(current, updated))
                    var outcome: Any? = null
                    try {
                        val owner = `$job$capture` as Recomposer
                        // The compositions are copied under the lock, and `B()` is then called on
                        // each one outside it.
                        val compositions = synchronized(owner.b) { owner.A() }
                        val size = compositions.size
                        for (index in 0 until size) {
                            (compositions[index] as i1.r0_2).B()
                        }
                        val runner = RunnerLambda(`$organizationId$capture` as i1.n3_2,
                                `$clientMessageId$capture` as i1.z1_2, null, 25)
                        // The Job and the observer handle are parked in the slots so the cleanup
                        // after a label 1 resume can find them.
                        `$exchange$capture` = job
                        `$item$capture` = observerHandle
                        label = 1
                        // Failures are caught rather than thrown, so the cleanup always runs
                        // before the exception is rethrown.
                        outcome = suspending { coroutineScope(runner as suspend CoroutineScope.() -> Any?) }
                    } catch (e: Throwable) {
                        failure = e
                    }
                    if (failure == null && outcome === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                } else {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    observerHandle = `$item$capture` as androidx.work.impl.s_2
                    job = `$exchange$capture` as Job
                    try {
                        `$result`.throwOnFailure()
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                // The cleanup runs for both a normal end and a failure: the observer is removed,
                // the running Job is released, and the running set is updated.
                observerHandle.a()
                val recomposer = `$job$capture` as Recomposer
                synchronized(recomposer.b) {
                    // Another Job may have claimed the recomposer in the meantime; it is left in
                    // place.
                    if (recomposer.c === job) {
                        recomposer.c = null
                    }
                    recomposer.x()
                }
                // Removal from the running set uses the same compare-and-set retry as the
                // addition.
                val info = recomposer.x
                do {
                    val running = Recomposer.y
                    val current = running.value as m1.i_2
                    val updated: p1.b_2 = current.m(info)
                } while (current !== updated && !running.compareAndSet(current, updated))
                // A failure from either the start or the resume is rethrown only after the cleanup
                // has finished.
                if (failure != null) {
                    throw failure
                }
                return Unit
            }

            // Variant 4 collects a snapshot flow of the layout state into a LayoutCollector. It
            // always calls `k0.l0_2.j` on the text field state afterwards, whether the collection
            // ended, failed or was cancelled, and then rethrows any failure.
            4 -> {
                val textFieldState = `$item$capture` as k0.q0_2
                var failure: Throwable? = null
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    try {
                        `$result`.throwOnFailure()
                    } catch (e: Throwable) {
                        failure = e
                    }
                } else {
                    `$result`.throwOnFailure()
                    try {
                        val layoutState = `$exchange$capture` as i1.i2_2
                        // `snapshotFlow` emits whenever the state read by StateValueReader
                        // changes, so the collection only ends by failure or cancellation.
                        val values = snapshotFlow(StateValueReader(layoutState, 17))
                        val collector = LayoutCollector(textFieldState, `$job$capture` as k3.c0_2,
                                `$organizationId$capture` as q1_2, `$clientMessageId$capture` as k3.k_2, 1)
                        label = 1
                        if (suspending { values.collect(collector) } === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                k0.l0_2.j(textFieldState)
                if (failure != null) {
                    throw failure
                }
                return Unit
            }

            // Variant 5 finds the rectangle for the position mapped from `value` and asks
            // `bringIntoView` to show it.
            5 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    `$result`.throwOnFailure()
                    return Unit
                }
                `$result`.throwOnFailure()
                val bringIntoView = `$item$capture` as h0.a_2
                val value = `$exchange$capture` as k3.b0_2
                val layoutState: k0.w0_2 = (`$job$capture` as k0.q0_2).a
                val layoutResult: g3.s0_2 = (`$organizationId$capture` as k0.k1_2).a
                val offsetMapping = `$clientMessageId$capture` as k3.v_2
                label = 1
                val offset = offsetMapping.l(g3.u0_2.e(value.b))
                // Inside the text, the character's own box is used. At the end of non-empty text,
                // the previous character's box is used. Example: length 5 and offset 5 use offset
                // 4. An offset of 0 at the end falls back to a 1-pixel-wide box.
                val rect: c2.c_2 = if (offset < layoutResult.a.a.i.length) {
                    layoutResult.b(offset)
                } else if (offset != 0) {
                    layoutResult.b(offset - 1)
                } else {
                    // The height is taken from the low 32 bits of the packed value that
                    // `k0.a1_2.b` returns.
                    val height = (k0.a1_2.b(layoutState.b, layoutState.g, layoutState.h) and 0xffffffffL)
                            .toInt().toFloat()
                    c2.c_2(0.0f, 0.0f, 1.0f, height)
                }
                val outcome = suspending { bringIntoView.a(rect) }
                return if (outcome === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else Unit
            }

            // Variant 6 collects `flow` in `collectContext` each time the lifecycle reaches
            // `minState`, through LifecycleRepeatLambda.
            6 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    `$result`.throwOnFailure()
                    return Unit
                }
                `$result`.throwOnFailure()
                val producer = `$item$capture` as i1.e3_2
                val lifecycle = `$exchange$capture` as androidx.lifecycle.z_2
                val minState = `$job$capture` as Lifecycle.State
                val collectContext = `$organizationId$capture` as CoroutineContext
                val flow = `$clientMessageId$capture` as Flow<*>
                val collect = FlowCollectLambda(collectContext, flow, producer, null, 0)
                label = 1
                // INITIALIZED is rejected as a minimum state with IllegalArgumentException.
                if (minState == Lifecycle.State.INITIALIZED) {
                    throw IllegalArgumentException("repeatOnLifecycle cannot start work with the INITIALIZED lifecycle state.")
                }
                var outcome: Any?
                if (lifecycle.d === Lifecycle.State.DESTROYED) {
                    outcome = Unit
                } else {
                    outcome = suspending {
                        coroutineScope(LifecycleRepeatLambda(lifecycle, minState, collect, null, 4)
                                as suspend CoroutineScope.() -> Any?)
                    }
                    if (outcome !== COROUTINE_SUSPENDED) {
                        outcome = Unit
                    }
                }
                return if (outcome === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED else Unit
            }

            // Variant 7 moves the transition in `$job$capture` to `targetState`. It updates the
            // state under a lock, waits for a frame, prepares an animation from the current
            // fraction, runs it, and finally resets the fraction to 0.
            7 -> {
                val target = s.i1_2.s_3
                val transition = `$clientMessageId$capture` as s.c2_2
                // Starts from `s.i1_2.r` and is replaced only when an existing animation provides
                // a spec.
                var velocity = s.i1_2.r
                val targetState = `$organizationId$capture`
                val seekable = `$job$capture` as s.i1_2
                val resumedAt = label
                // Labels 0 to 5 are the only valid resume points.
                if (resumedAt !in 0..5) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                `$result`.throwOnFailure()
                // Steps after each suspension point: 1 lock taken, 2 frame awaited, 3 ready, 4 animated, 5 done.
                var stage = resumedAt
                if (stage <= 1) {
                    val mutex: dg.a_2
                    val owner: s.i1_2
                    if (stage == 0) {
                        val current = seekable.b.value
                        // A new target resets the fraction to 0, restarts the transition at time
                        // 0, and records the previous value before switching `b` to the target.
                        if (targetState != current) {
                            s.i1_2.u(seekable)
                            seekable.D(0.0f)
                            transition.p(targetState)
                            transition.n(0L)
                            seekable.q(current)
                            seekable.b.value = targetState
                        }
                        // The lock and its owner are parked in the slots so that a resume at label
                        // 1 can release the lock.
                        val lock = seekable.j
                        `$item$capture` = lock
                        `$exchange$capture` = seekable
                        label = 1
                        if (suspending { lock.f() } === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        mutex = lock
                        owner = seekable
                    } else {
                        owner = `$exchange$capture` as s.i1_2
                        mutex = `$item$capture` as dg.c_2
                    }
                    // The lock is released in `finally`, so it is freed even if reading `d`
                    // throws.
                    val composedTarget = try {
                        owner.d
                    } finally {
                        mutex.g(null)
                    }
                    // If the composed target already matches, the frame wait is skipped and the
                    // code goes straight to preparing the animation.
                    if (targetState == composedTarget) {
                        stage = 3
                    } else {
                        `$item$capture` = null
                        `$exchange$capture` = null
                        label = 2
                        // When `l` holds Long.MIN_VALUE, it waits on the frame clock found in this
                        // coroutine's context; otherwise it waits through `y()`.
                        val waited = if (seekable.l == Long.MIN_VALUE) {
                            val onFrame = seekable.o
                            val clock = i1.b2_2.a(context)
                            suspending { clock.n(onFrame) }
                        } else {
                            suspending { seekable.y() }
                        }
                        if (waited === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        stage = 2
                    }
                }
                if (stage == 2) {
                    label = 3
                    if (suspending { s.i1_2.x(seekable) } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    stage = 3
                }
                if (stage == 3) {
                    val currentState = seekable.c
                    val fraction = seekable.h
                    // If the state already shows the target, the lambda returns at once and the
                    // fraction is not reset.
                    if (currentState.value == targetState) {
                        return Unit
                    }
                    if (fraction.c() < 1.0f) {
                        var animation = seekable.n
                        // The animation is rebuilt only if there is none yet or it carries a spec
                        // `b`. The spec, when present, supplies the starting velocity.
                        if (animation == null || animation.b != null) {
                            val spec: s.j2_2? = animation?.b
                            if (spec != null) {
                                velocity = spec.g(animation!!.a, animation.e, target, animation.f ?: velocity) as s.l_2
                            } else if (animation != null && animation.a != 0L) {
                                val lastDuration = animation.g
                                val seconds = (if (lastDuration == Long.MIN_VALUE) seekable.f else lastDuration) / 1.0E9f
                                if (!(seconds <= 0.0f)) {
                                    velocity = s.l_2(1.0f / seconds)
                                }
                            }
                            if (animation == null) {
                                animation = s.b1()
                            }
                            val initialVector = animation.e
                            // The spec is cleared, so later passes do not recompute velocity from
                            // it. The animation restarts from the current fraction at time 0.
                            animation.b = null
                            animation.c = false
                            animation.d = fraction.c()
                            initialVector.e(0, fraction.c())
                            val durationNanos = seekable.f
                            animation.g = durationNanos
                            animation.a = 0L
                            animation.f = velocity
                            // The remaining duration is scaled by the part left to play. Example:
                            // fraction 0.25 with a 400,000,000 ns duration gives 300,000,000 ns.
                            animation.h = ((1.0 - fraction.c()) * durationNanos).roundToLong()
                            seekable.n = animation
                        }
                    }
                    // Nothing in the slots is read after this point, so they are cleared before
                    // the long suspension.
                    `$item$capture` = null
                    `$exchange$capture` = null
                    label = 4
                    if (suspending { s.i1_2.v(seekable) } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    stage = 4
                }
                if (stage == 4) {
                    // The target is recorded after the animation and before the final step `w`.
                    seekable.q(targetState)
                    label = 5
                    if (suspending { s.i1_2.w(seekable) } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                seekable.D(0.0f)
                return Unit
            }

            // Variant 8 handles a back gesture while the stack held in `$job$capture` has more
            // than one entry. It prepares the top entry and the one below it, collects back
            // events, and pops the top entry once the events end.
            8 -> {
                val progress = `$organizationId$capture` as i1.f2_2
                val inPredictiveBack = `$clientMessageId$capture` as i1.i2_2
                val navigator = `$exchange$capture` as s5.i_2
                val backStack: i1.s4 = `$job$capture` as i1.i2_2
                var entry: r5.k_2? = null
                var cancelled = false
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    entry = `$item$capture` as r5.k_2?
                    try {
                        `$result`.throwOnFailure()
                    } catch (e: CancellationException) {
                        cancelled = true
                    }
                } else {
                    `$result`.throwOnFailure()
                    val backEvents = `$item$capture` as Flow<Any?>
                    // With one entry or none, nothing is prepared and `entry` stays null.
                    if ((backStack.value as List<*>).size > 1) {
                        progress.i(0.0f)
                        entry = (backStack.value as List<*>).last() as r5.k_2?
                        navigator.g(entry!!)
                        navigator.g((backStack.value as List<*>)[(backStack.value as List<*>).size - 2] as r5.k_2)
                    }
                    try {
                        val collector = BackEventCollector(backStack, inPredictiveBack, progress, 5)
                        // The flow is no longer needed once collection starts, so its slot holds
                        // the entry to pop instead.
                        `$item$capture` = entry
                        label = 1
                        if (suspending { backEvents.collect(collector) } === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    } catch (e: CancellationException) {
                        // Cancellation is caught, not rethrown, so a cancelled gesture still
                        // returns Unit.
                        cancelled = true
                    }
                }
                if (!cancelled) {
                    try {
                        // The entry is popped only if the stack still has more than one entry when
                        // the events end.
                        if ((backStack.value as List<*>).size > 1) {
                            inPredictiveBack.value = false
                            navigator.e(entry!!, false)
                        }
                    } catch (e: CancellationException) {
                        cancelled = true
                    }
                }
                // After a cancellation nothing is popped; only the predictive-back flag is
                // cleared.
                if (cancelled && (backStack.value as List<*>).size > 1) {
                    inPredictiveBack.value = false
                }
                return Unit
            }

            // Variant 9 creates a text input session for the platform view, publishes it in
            // `sessionHolder.c` and through the optional callback, and then suspends until
            // cancelled. The holder's `c` is cleared on every way out.
            9 -> {
                val sessionHolder = `$organizationId$capture` as u0.b_2
                val platformView = `$exchange$capture` as h3_2
                val failure: Throwable
                if (label == 0) {
                    `$result`.throwOnFailure()
                    val scope = `$item$capture` as CoroutineScope
                    val view = platformView.d()
                    val inputMethodManager = u0.m_2(view)
                    val sessionView = platformView.d()
                    val adapter = u0.a_2(`$clientMessageId$capture` as u0.p_2)
                    val session = u0.s_2(sessionView, adapter, inputMethodManager)
                    // The extra coroutine that receives the holder and the input method manager is
                    // launched only when the `s0.b_2.a` flag is set.
                    if (s0.b_2.a) {
                        scope.launch(block = InputSessionLambda(sessionHolder, inputMethodManager, null, 25)
                                as suspend CoroutineScope.() -> Unit)
                    }
                    val onSession = `$job$capture` as Function1<Any?, Any?>?
                    onSession?.invoke(session)
                    sessionHolder.c = session
                    try {
                        label = 1
                        // The session only ends by cancellation.
                        suspending { platformView.e(session) }
                        return COROUTINE_SUSPENDED
                    } catch (e: Throwable) {
                        failure = e
                    }
                } else {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    try {
                        `$result`.throwOnFailure()
                        // A normal resume is itself treated as a failure, so this body never
                        // completes normally.
                        throw b3.e_2()
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                sessionHolder.c = null
                throw failure
            }

            // Variant 10 waits for one location update from `provider` and returns whatever
            // SingleUpdateListener resumes with. A failed request returns null instead.
            10 -> {
                val scope = `$item$capture` as CoroutineScope
                var outcome: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    `$result`.throwOnFailure()
                    outcome = `$result`.getOrNull()
                } else {
                    `$result`.throwOnFailure()
                    val listenerRef = `$exchange$capture` as Ref.ObjectRef<Any?>
                    val tracker = `$job$capture` as LocationTracker
                    val locationManager = `$organizationId$capture` as LocationManager
                    val provider = `$clientMessageId$capture` as String
                    `$item$capture` = scope
                    label = 1
                    outcome = suspending {
                        suspendCancellableCoroutine<Any?> { continuation ->
                            val listener = SingleUpdateListener(continuation, tracker)
                            // The listener is exposed through the shared ref so code outside this
                            // lambda can reach it.
                            listenerRef.element = listener
                            // Cancelling the wait stops the updates for this listener.
                            continuation.invokeOnCancellation(RemoveUpdatesAction(0, locationManager, listener))
                            val requested = runCatching {
                                // Asks for updates with no minimum time or distance, delivered on
                                // the main looper. Any exception, such as a SecurityException
                                // without location permission, is captured instead of thrown.
                                locationManager.requestLocationUpdates(provider, 0L, 0.0f, listener, Looper.getMainLooper())
                            }
                            // Without updates the caller gets no location.
                            if (requested.exceptionOrNull() != null && continuation.isActive) {
                                continuation.resume(null)
                            }
                        }
                    }
                }
                return outcome
            }

            // Variant 11 sets up a drag on `dragState`, using callbacks built from the node, the
            // drag logic, the Job and the scope, and ends when `dragState.a` returns.
            11 -> {
                val dragLogic = `$organizationId$capture` as y.d_2
                val node = `$job$capture` as y.i_2
                val dragState = `$exchange$capture` as y.v2_2
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    `$result`.throwOnFailure()
                } else {
                    `$result`.throwOnFailure()
                    val scope = `$item$capture` as y.a1_2
                    // `e` is set before the drag starts, so the callbacks see it from the first
                    // event.
                    dragState.e = y.i_2.X1(node, dragLogic)
                    val onDrag = y.h_2(node, dragState, `$clientMessageId$capture` as Job, scope)
                    val onEnd = GestureCallback(node, dragState, dragLogic, 19)
                    label = 1
                    if (suspending { dragState.a(onDrag, onEnd) } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }

            // Variant 12 wraps the scope, block, event callback and gesture state in one handler
            // and runs it against the pointer scope.
            12 -> {
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    `$result`.throwOnFailure()
                } else {
                    `$result`.throwOnFailure()
                    val scope = `$item$capture` as CoroutineScope
                    val pointerScope = `$exchange$capture` as r2.b0_2
                    val block = `$job$capture` as SuspendLambda
                    val onEvent = `$organizationId$capture` as Function1<Any?, Any?>
                    val gestureState = `$clientMessageId$capture` as y.g1_2
                    val handler = y.l2_2(scope, block as Function3<Any?, Any?, Any?, Any?>, onEvent, gestureState, null)
                    label = 1
                    if (suspending { y.r2_2.c(pointerScope, handler) } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }

            13 -> return sendChatMessage(`$result`)

            else -> {
                val organizationId = `$organizationId$capture` as String
                val client = `$exchange$capture` as MasterClient
                val viewModel = `$item$capture` as ClientsViewModel
                val saved: Any?
                when (label) {
                    0 -> {
                        `$result`.throwOnFailure()
                        val repository = viewModel.clientRepository
                        val clientId = client.id
                        val noteDraft = (`$job$capture` as ClientsUiState).noteDraft
                        label = 1
                        saved = suspending {
                            // The update task runs on the repository's `ioContext`.
                            withContext(repository.ioContext,
                                    NoteUpdateTask(repository, clientId, noteDraft, organizationId, null, 1)
                                            as suspend CoroutineScope.() -> Any?)
                        }
                        if (saved === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        `$result`.throwOnFailure()
                        saved = `$result`.getOrNull()
                    }
                    2 -> {
                        `$result`.throwOnFailure()
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                when (val outcome = saved as ApiResult) {
                    is Success -> viewModel.uiState.update { state ->
                        if (state.selectedClient?.id != client.id) {
                            state.copy(isSavingNote = false)
                        } else {
                            val note = (outcome.value as MasterClientNoteResult).note
                            // A null note from the server clears the draft to an empty string,
                            // while the stored note stays null.
                            val noteDraft = note ?: ""
                            val selectedClient = state.selectedClient?.copy(note = note)
                            // The open card, if any, gets the new note along with the list and the
                            // selected client.
                            val card: ClientCard? = state.clientCard?.copy(note = note)
                            state.copy(
                                clients = withClientNote(client.id, state.clients, note),
                                selectedClient = selectedClient,
                                clientCard = card,
                                noteDraft = noteDraft,
                                isSavingNote = false,
                                isNoteSaved = true,
                            )
                        }
                    }
                    is Failure -> {
                        val error = outcome.error
                        if (isSessionExpired(error)) {
                            val noteText = `$clientMessageId$capture` as String
                            label = 2
                            if (suspending { viewModel.retrySaveNote(client, noteText, organizationId) } === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        } else {
                            // Any other failure is recorded in the UI state through `withError`.
                            viewModel.uiState.update { withError(it, error) }
                        }
                    }
                    else -> throw b3.e_2()
                }
                return Unit
            }
        }
    }
}
