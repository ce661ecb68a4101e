/*
 * Runs one of many unrelated suspend blocks, chosen by an id fixed at construction, so a single
 * function object can serve image loading, view-model actions, Compose snapshot and pointer
 * handling, WorkManager execution, network-constraint tracking and store snapshots. Each branch
 * casts the captured receiver, argument and extra, and sometimes the invocation input, to the
 * types it needs, so whoever builds an instance must pair each id with matching values or a
 * ClassCastException is thrown. Most view-model branches mark the state busy, run a repository
 * call on that repository's dispatcher and fold the ApiResult back into the state flow with
 * update. Any id outside 0 to 28 takes the settings-store branch.
 */
package app.coroutine

import android.os.Build

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.RequestRemoval
import androidx.compose.foundation.text.selection.SelectionController
import androidx.compose.foundation.text.selection.SnapshotReader
import androidx.compose.foundation.text.selection.ValueCollector
import androidx.compose.material3.TooltipState
import androidx.compose.runtime.FrameClockSource
import androidx.compose.runtime.FrameLoop
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.SelectionState
import androidx.compose.runtime.StateCollectTask
import androidx.compose.runtime.StateValueCollector
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotGlobals
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.ConstraintStateListener
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.platform.DeferredAction
import androidx.compose.ui.platform.GlobalSnapshotManager
import androidx.fragment.app.ConstraintsTracker
import androidx.lifecycle.viewModelScope
import androidx.work.Constraints
import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.impl.PainterConversions
import androidx.work.impl.TooltipDismissTask
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.WorkerWrapperSupport
import androidx.work.impl.constraints.CloseAction
import androidx.work.impl.constraints.ConstraintsNotMet
import androidx.work.impl.constraints.IndividualNetworkCallback
import androidx.work.impl.constraints.NetworkRequestConstraintController
import androidx.work.impl.constraints.NetworkRequestConstraints
import androidx.work.impl.constraints.OnConstraintsStateChangedListener
import androidx.work.impl.constraints.SharedNetworkCallback
import androidx.work.impl.model.PointerEventHolder
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.utils.WorkForegroundUpdater

import booking.BookingViewModel3

import bounds.BoundsProvider

import bringintoview.BringIntoViewNode
import bringintoview.LocalRectProvider

import app.catalog.master.MasterProfileUiState
import app.catalog.master.MasterProfileViewModel

import com.fenveza.core.model.BookingCreateRequest
import com.fenveza.core.model.CatalogMasterProfile
import com.fenveza.core.model.MasterSchedule
import com.fenveza.core.model.MembershipDraft
import com.fenveza.core.model.MembershipRequest
import com.fenveza.core.model.MembershipSubmitRequest
import com.fenveza.core.model.Review

import app.remote.MembershipApi
import app.remote.ScheduleUpdateCoroutine

import effects.ScreenTask

import errors.AuthErrors

import interaction.InteractionHandler

import java.util.concurrent.CancellationException

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

import master.ConstraintTimeoutTask
import master.ForegroundStartTask
import app.ui.content.MasterAccountViewModel
import app.ui.content.MasterReviewsUiState
import app.ui.content.MasterSelectionViewModel

import app.membership.MembershipStep
import membership.MembershipTask
import app.membership.MembershipViewModel

import network.ApiError
import network.ApiResult

import painter.AsyncPainter
import painter.PainterError
import painter.PainterInput
import painter.PainterState
import painter.PainterSuccess

import phone.PhoneFormat

import pointer.PointerCancellation
import pointer.PointerChange
import pointer.PressScope

import repositories.CatalogRepositoryHolder

import request.ErrorLoadResult
import request.ImageLoadRequest
import request.SuccessLoadResult

import app.schedule.MasterScheduleUiState
import app.schedule.MasterScheduleViewModel
import schedule.ScheduleMapping

import scrolling.ScrollRequest

import storage.SessionStore
import storage.SettingsStore

import tasks.LatestValueCollector
import tasks.RepositoryCallTask
import tasks.SuspendSupplier

import util.ApiCalls

import verification.VerificationViewModel

/** Suspend blocks selected by [switchId]; each one works on the captured [receiver], [argument] and [extra]. */
class SuspendTaskLambda(
    private val switchId: Int,
    private val receiver: Any?,
    private val argument: Any?,
    private val extra: Any?,
) : suspend (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(input: Any?): Any? {
        // The value returned is the chosen branch's last expression: most branches end in Unit,
        // while ids 0, 6, 13, 23, 25, 28 and the else branch return what their final call yields.
        return when (switchId) {
            // The image request runs as an async child of the caller's scope, so cancelling that
            // scope also cancels the load.
            0 -> {
                val request = extra as ImageLoadRequest
                val imageLoader = argument as ImageLoaderImpl
                val scope = input as CoroutineScope
                // The async block runs in the loader's main context and not the caller's
                // dispatcher, so the load starts on that context whatever thread invoked this
                // lambda.
                val job = scope.async(
                    imageLoader.options.mainContext.value as CoroutineContext,
                    block = ImageLoaderTask(imageLoader, request, null, 1),
                )
                // The job is first registered with a disposable made for this request, and the
                // branch then suspends on that disposable's job, returning the load result.
                RequestDisposables.create(request, job).job.await()
            }
            1 -> {
                val viewModel = argument as MasterAccountViewModel
                val recordId = extra as String
                // Any throwable from the delete, cancellation included, is captured in the result
                // instead of propagating out of this block.
                val result = runCatching { viewModel.outboxRepository.outbox.delete(recordId) }
                // Both outcomes clear the pending delete id and the delete target; only a failure
                // also sets the fixed error message.
                if (result.exceptionOrNull() != null) {
                    viewModel.state.update {
                        it.copy(
                            pendingDeleteId = null,
                            deleteTarget = null,
                            errorMessage = "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0443\u0434\u0430\u043b\u0438\u0442\u044c \u0437\u0430\u043f\u0438\u0441\u044c",
                        )
                    }
                }
                // A success leaves errorMessage untouched, so an earlier error text is neither set
                // nor cleared here.
                if (result.isSuccess) {
                    viewModel.state.update { it.copy(pendingDeleteId = null, deleteTarget = null) }
                }
                Unit
            }
            2 -> {
                val viewModel = extra as MasterAccountViewModel
                // Clearing errorMessage before the call keeps a message from an earlier attempt
                // from showing during the new send.
                viewModel.state.update { it.copy(isSending = true, errorMessage = null) }
                // schedule runs only if sendPending returned without throwing, and a failure in
                // either call leads to the same error message.
                val result = runCatching {
                    viewModel.outboxRepository.sendPending()
                    viewModel.syncScheduler.schedule()
                }
                if (result.exceptionOrNull() != null) {
                    viewModel.state.update {
                        it.copy(
                            isSending = false,
                            errorMessage = "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0437\u0430\u043f\u0443\u0441\u0442\u0438\u0442\u044c \u043e\u0442\u043f\u0440\u0430\u0432\u043a\u0443",
                        )
                    }
                }
                // isSending returns to false on both paths, so the sending indicator cannot stay
                // on after this block ends.
                if (result.isSuccess) {
                    viewModel.state.update { it.copy(isSending = false) }
                }
                Unit
            }
            3 -> {
                val review = argument as Review
                val viewModel = receiver as MasterSelectionViewModel
                val repository = viewModel.reviewsRepository
                // The report call, carrying the review id and the reason taken from the reviews UI
                // state, runs on the repository's io dispatcher and suspends until it returns.
                val result = ApiCalls.callOn(
                    repository.ioDispatcher,
                    RepositoryCallTask(repository, review.id, (extra as MasterReviewsUiState).reportReason, null, 23),
                ) as ApiResult<*>
                when (result) {
                    is ApiResult.Success -> MasterSelectionViewModel.markReported(viewModel, review.id)
                    is ApiResult.Failure -> {
                        val error = result.error
                        // A server error coded already_reported is handled like a success: the
                        // review is marked reported and no error is shown.
                        if (error is ApiError.Server && error.code == "already_reported") {
                            MasterSelectionViewModel.markReported(viewModel, review.id)
                        } else if (error == ApiError.Unauthorized) {
                            viewModel.state.update {
                                it.copy(isReportDialogVisible = false, reportTarget = null, isReporting = false)
                            }
                        } else {
                            // For any other error the dialog visibility is left as it is, so the
                            // dialog stays open with the error and the spinner stops.
                            viewModel.state.update { it.copy(isReporting = false, reportError = error) }
                        }
                    }
                }
                Unit
            }
            4 -> {
                val scope = input as CoroutineScope
                val state = argument as SelectionState
                // snapshotFlow emits whenever the state read by the reader changes and never
                // completes by itself, so this collect suspends until the calling scope is
                // cancelled.
                snapshotFlow(SnapshotReader(state, 1)).collect(ValueCollector(0, extra as InteractionHandler, scope))
                Unit
            }
            5 -> {
                (extra as ReceiveChannel<Any?>).consumeEach {
                    // The sent flag is cleared at the start of every pass, before the global
                    // snapshot is inspected.
                    GlobalSnapshotManager.sent.set(false)
                    // The modified set is read while holding the global snapshot lock; a null set
                    // counts as no pending changes.
                    val hasPendingChanges = synchronized(SnapshotGlobals.lock) {
                        SnapshotGlobals.globalSnapshot.modified?.isNotEmpty() == true
                    }
                    // The global snapshot is advanced only when something was modified, so an
                    // empty signal creates no new snapshot.
                    if (hasPendingChanges) {
                        SnapshotGlobals.advanceGlobalSnapshot()
                    }
                }
                Unit
            }
            6 -> {
                val worker = argument as ListenableWorker
                val wrapper = receiver as WorkerWrapper
                val workSpec = wrapper.workSpec
                val context = wrapper.appContext
                val foregroundUpdater = extra as WorkForegroundUpdater
                val taskExecutor = wrapper.workTaskExecutor
                // Expedited work below API 31 first runs the foreground step on the main thread executor
                if (workSpec.expedited && Build.VERSION.SDK_INT < 31) {
                    // withContext suspends until the foreground step completes, so startWork below
                    // is never called before it.
                    withContext(
                        taskExecutor.mainThreadExecutor.asCoroutineDispatcher(),
                        ForegroundStartTask(worker, workSpec, foregroundUpdater, context, null, 5),
                    )
                }
                Logger.get().debug(WorkerWrapperSupport.TAG, "Starting work for " + workSpec.workerClassName)
                // startWork returns a future; awaitWork suspends on it together with the worker
                // and returns its outcome.
                WorkerWrapperSupport.awaitWork(worker.startWork(), worker)
            }
            7 -> {
                val controller = extra as NetworkRequestConstraintController
                val connectivityManager = controller.connManager
                // The producer scope's channel carries constraint states to the collector;
                // whatever closes it ends the flow.
                val producer = input as ProducerScope<Any?>
                val request = (argument as Constraints).requiredNetworkRequest
                // With no required network request there is nothing to watch, so the channel is
                // closed at once and the flow completes without emitting.
                if (request == null) {
                    producer.channel.close()
                } else {
                    // The timeout job is launched inside the producer scope and handed to the
                    // listener, so it is cancelled along with the producer.
                    val timeoutJob = producer.launch(block = ConstraintTimeoutTask(controller, producer, null, 6))
                    val onConstraintState = ConstraintStateListener(10, timeoutJob, producer)
                    // From API 30 the request joins a shared callback; on older versions each
                    // request registers its own callback with the connectivity manager.
                    val unregister: DeferredAction = if (Build.VERSION.SDK_INT >= 30) {
                        SharedNetworkCallback.addCallback(connectivityManager, request, onConstraintState)
                    } else {
                        val networkCallback = IndividualNetworkCallback(onConstraintState)
                        // The flag records whether registration succeeded and is passed to the
                        // unregister action along with the manager and the callback.
                        val registered = Ref.BooleanRef()
                        try {
                            Logger.get().debug(
                                NetworkRequestConstraints.TAG,
                                "NetworkRequestConstraintController register callback",
                            )
                            // registerNetworkCallback can throw when the app already holds too
                            // many callbacks, which is the only failure tolerated below.
                            connectivityManager.registerNetworkCallback(request, networkCallback)
                            registered.element = true
                        } catch (e: RuntimeException) {
                            // Only a failure caused by too many registered callbacks is tolerated
                            if (!e.javaClass.name.endsWith("TooManyRequestsException")) {
                                throw e
                            }
                            Logger.get().error(
                                NetworkRequestConstraints.TAG,
                                "NetworkRequestConstraintController couldn't register callback",
                                e,
                            )
                            // After a tolerated registration failure the listener is told the
                            // constraints are not met, so the collector gets a state instead of
                            // waiting with no callback.
                            onConstraintState.invoke(ConstraintsNotMet(7))
                        }
                        DeferredAction(registered, connectivityManager, networkCallback, 1)
                    }
                    // awaitClose keeps the producer alive until the channel is closed or the
                    // collector cancels, then runs the close action with the unregister step.
                    producer.awaitClose(CloseAction(0, unregister))
                }
                Unit
            }
            8 -> {
                // The tracker's flow for this work spec is collected, and each state is forwarded
                // to the listener together with the spec; collect returns only when that flow
                // ends.
                val workSpec = argument as WorkSpec
                (receiver as ConstraintsTracker).track(workSpec)
                    .collect(ValueCollector(1, extra as OnConstraintsStateChangedListener, workSpec))
                Unit
            }
            9 -> {
                val ref = argument as Ref.ObjectRef<Any?>
                // The supplier's result is stored in the shared ref so the code that created the
                // ref can read it after this block returns.
                ref.element = (extra as SuspendSupplier).get()
                Unit
            }
            10 -> {
                val scope = input as CoroutineScope
                val deferred = argument as CompletableDeferred<Any?>
                val block = extra as suspend (CoroutineScope) -> Any?
                val result = runCatching { block(scope) }
                // The block's outcome is moved into the deferred instead of being thrown, so a
                // failing block completes the deferred exceptionally while this branch still
                // returns Unit to its own scope.
                val error = result.exceptionOrNull()
                if (error == null) {
                    // getOrNull gives the block's value here, since the error is null; it is null
                    // only when the block itself returned null.
                    deferred.complete(result.getOrNull())
                } else {
                    deferred.completeExceptionally(error)
                }
                Unit
            }
            11 -> {
                val token = extra as String
                val state = argument as MasterScheduleUiState
                val viewModel = receiver as MasterScheduleViewModel
                val repository = viewModel.scheduleRepository
                // The full editable schedule (days, buffer and slot duration) is sent with the
                // token on the repository's io dispatcher.
                val result = ApiCalls.call(
                    repository.ioDispatcher,
                    ScheduleUpdateCoroutine(
                        repository,
                        state.days,
                        state.bufferMinutes,
                        state.slotDurationMinutes,
                        token,
                        null,
                    ),
                ) as ApiResult<*>
                when (result) {
                    is ApiResult.Success -> {
                        viewModel.state.update { current ->
                            val schedule = result.data as MasterSchedule
                            // If the current state carries local changes, the server schedule is
                            // not applied, so edits made while the save was running are kept; only
                            // the saving flag and the error are cleared.
                            if (current.hasLocalChanges) {
                                current.copy(isSaving = false, error = null)
                            } else {
                                // Without local changes the state is replaced by the server copy,
                                // with the days converted to their editable form and the loading
                                // flags settled.
                                current.copy(
                                    isLoading = false,
                                    days = ScheduleMapping.toEditableDays(schedule.days),
                                    bufferMinutes = schedule.bufferMinutes,
                                    slotDurationMinutes = schedule.slotDurationMinutes,
                                    isSaving = false,
                                    isLoaded = true,
                                    error = null,
                                )
                            }
                        }
                    }
                    is ApiResult.Failure -> {
                        val error = result.error
                        // An auth error starts a retry with the same state and token through
                        // retryWithFreshSession instead of showing the error.
                        if (AuthErrors.isAuthError(error)) {
                            MasterScheduleViewModel.retryWithFreshSession(viewModel, state, token)
                        } else {
                            // Any other error is merged into the current state through withError.
                            viewModel.state.update { ScheduleMapping.withError(it, error) }
                        }
                    }
                }
                Unit
            }
            12 -> {
                val painter = argument as AsyncPainter
                val painterInput = extra as PainterInput
                val interceptor = painter.previewInterceptor
                val state: PainterState
                // When a preview interceptor is set it produces the state directly and the image
                // loader is not used.
                if (interceptor != null) {
                    val request = AsyncPainter.updateRequest(painter, painterInput.request, true)
                    state = interceptor.intercept(painterInput.imageLoader, request)
                } else {
                    // Without an interceptor the request is updated with false instead of true
                    // before it is executed.
                    val request = AsyncPainter.updateRequest(painter, painterInput.request, false)
                    // execute suspends until the loader returns a success or an error result.
                    val result = painterInput.imageLoader.execute(request)
                    state = when (result) {
                        is SuccessLoadResult -> PainterSuccess(
                            PainterConversions.toPainter(result.image, result.request.context, painter.filterQuality),
                            result,
                        )
                        is ErrorLoadResult -> PainterError(
                            result.image?.let {
                                // An error result may carry a fallback image; when present it
                                // becomes the error painter, otherwise the painter is null.
                                PainterConversions.toPainter(it, result.request.context, painter.filterQuality)
                            },
                            result,
                        )
                    }
                }
                // The painter's state is written once, after whichever path produced it.
                AsyncPainter.updateState(painter, state)
                Unit
            }
            // The screen task runs in the context captured as receiver, and its result becomes the
            // result of this lambda.
            13 -> withContext(
                receiver as CoroutineContext,
                ScreenTask(argument as CatalogRepositoryHolder, extra as SelectionController, null, 1),
            )
            // The scope is cancelled with a PointerCancellation only after the handler returns
            // normally; if the handler throws, the cancel line is never reached.
            14 -> {
                (argument as suspend (Any?) -> Any?)(receiver)
                (extra as CoroutineScope).cancel(PointerCancellation())
                Unit
            }
            15 -> {
                val scope = input as CoroutineScope
                // The ref holds the latest value and is shared with the collector, which also gets
                // the scope and the handler.
                val latest = Ref.ObjectRef<Any?>()
                // snapshotFlow re-runs the function whenever a snapshot state it read changes, and
                // collect suspends until the calling scope ends.
                snapshotFlow(argument as () -> Any?)
                    .collect(LatestValueCollector(latest, scope, extra as suspend (Any?) -> Any?, 1))
                Unit
            }
            16 -> {
                val pressScope = input as PressScope
                // The handler receives the pointer change taken from the holder together with the
                // press scope passed in as input.
                val onEvent = argument as suspend (PointerChange, PressScope) -> Any?
                onEvent((extra as PointerEventHolder).change as PointerChange, pressScope)
                Unit
            }
            17 -> {
                // The input pair carries the press scope first and a value second; the value is
                // forwarded unchanged as the handler's third argument.
                val pair = input as Pair<*, *>
                val pressScope = pair.first as PressScope
                val value = pair.second
                val onEvent = argument as suspend (PointerChange, PressScope, Any?) -> Any?
                onEvent((extra as PointerEventHolder).change as PointerChange, pressScope, value)
                Unit
            }
            18 -> {
                val pressed = argument as MutableSharedFlow<Boolean>
                val tooltipState = extra as TooltipState
                try {
                    // tryEmit never suspends, and its Boolean result is ignored here.
                    pressed.tryEmit(true)
                    // show suspends while the tooltip is shown, using PreventUserInput priority.
                    tooltipState.show(MutatePriority.PreventUserInput)
                } finally {
                    // This runs whether show returns or is cancelled; while the tooltip is still
                    // visible it suspends until the pressed flow emits a value the dismiss task
                    // accepts.
                    if (tooltipState.isVisible) {
                        pressed.first(TooltipDismissTask(tooltipState, null, 2))
                    }
                }
                Unit
            }
            19 -> {
                val token = extra as String
                val request = argument as BookingCreateRequest
                val viewModel = receiver as BookingViewModel3
                // isCreating is set and createError cleared before the call, so the UI shows
                // progress and no stale error while the booking is created.
                viewModel.state.update { it.copy(isCreating = true, createError = null) }
                val repository = viewModel.itemRepository
                val result = ApiCalls.call(
                    repository.ioDispatcher,
                    RepositoryCallTask(repository, request, token, null, 9),
                ) as ApiResult<*>
                when (result) {
                    is ApiResult.Success -> {
                        // The pending request and token are cleared only on success; on failure
                        // they stay as they are and handleCreateFailure gets the request, token
                        // and error.
                        viewModel.pendingRequest = null
                        viewModel.pendingToken = null
                        viewModel.state.update {
                            // The confirmed start time is taken from the sent request, not from
                            // the response, and any conflict flag is reset.
                            it.copy(isCreating = false, createdStartsAt = request.startsAt, hasConflict = false)
                        }
                    }
                    is ApiResult.Failure -> BookingViewModel3.handleCreateFailure(viewModel, request, token, result.error)
                }
                Unit
            }
            20 -> {
                val masterId = extra as String
                val viewModel = argument as MasterProfileViewModel
                val state = viewModel.state
                // The profile is loaded for the view model's current city id, which may be null.
                val result = viewModel.catalogRepository.loadProfile(masterId, viewModel.cityId) as ApiResult<*>
                // A failed load exits early with the loading and refreshing flags off and no
                // favorites lookup.
                if (result !is ApiResult.Success) {
                    val failure = result as ApiResult.Failure
                    state.update {
                        it.copy(isLoading = false, error = failure.error, fromCache = false, isRefreshing = false)
                    }
                    return Unit
                }
                // The favorites lookup runs only after a successful load; a null result leaves the
                // favorite flag unknown.
                val favorite = viewModel.favoritesApi.isFavorite(masterId)
                state.update {
                    val fromCache = (result.data as CatalogMasterProfile).fromCache
                    val loaded = result.data as CatalogMasterProfile
                    // A null favorite keeps the profile's own flag; for example a profile with
                    // isFavorite false and a lookup returning true ends up marked favorite.
                    val profile = loaded.copy(isFavorite = favorite ?: loaded.isFavorite)
                    // The sixth argument is true only when the favorites lookup returned a value.
                    MasterProfileUiState(false, profile, null, fromCache, false, favorite != null, null)
                }
                Unit
            }
            21 -> {
                val viewModel = argument as MasterProfileViewModel
                // firstOrNull takes the first emitted city selection, or null if the flow
                // completes empty, which leaves cityId null.
                val selection = viewModel.catalogRepository.citySelection.firstOrNull()
                viewModel.cityId = selection?.id
                // State is reset after the city id is set and before the new job is launched.
                viewModel.resetState()
                val masterId = extra as String
                // Any earlier job is cancelled before the new one is stored, so at most one of
                // these jobs is kept in favoriteJob.
                viewModel.favoriteJob?.cancel()
                viewModel.favoriteJob = viewModel.viewModelScope.launch(block = ScreenTask(viewModel, masterId, null, 8))
                Unit
            }
            22 -> {
                val node = receiver as BringIntoViewNode
                val responder = node.responder
                val localRect = LocalRectProvider(node, argument as LayoutCoordinates, extra as BoundsProvider)
                // Null bounds or bounds that are already fully visible in the viewport need no
                // scroll, so the branch returns without suspending.
                val currentBounds = localRect.invoke() as Rect?
                if (currentBounds != null && !responder.isMaxVisible(currentBounds, responder.viewportSize)) {
                    suspendCancellableCoroutine<Unit> { continuation ->
                        val request = ScrollRequest(localRect, continuation)
                        val queue = responder.requestQueue
                        val requests = queue.requests
                        // Bounds are read again inside the suspension; if they are gone by now the
                        // continuation resumes at once and nothing is queued.
                        val requestBounds = localRect.invoke() as Rect?
                        if (requestBounds == null) {
                            continuation.resume(Unit)
                        } else {
                            // If the caller is cancelled, its request is removed from the queue.
                            continuation.invokeOnCancellation(RequestRemoval(9, queue, request))
                            // Newest requests first: a request that contains this one keeps it behind it,
                            // non-overlapping newer ones are cancelled
                            run enqueue@{
                                // Example with this request at (0,0,100,100): another at
                                // (0,0,200,200) intersects to exactly this request, so it is
                                // inserted just after it and the loop stops.
                                for (index in requests.size - 1 downTo 0) {
                                    val otherBounds = (requests.content[index] as ScrollRequest).currentBounds.invoke() as Rect?
                                    if (otherBounds != null) {
                                        val intersection = requestBounds.intersect(otherBounds)
                                        if (intersection == requestBounds) {
                                            requests.add(index + 1, request)
                                            return@enqueue
                                        }
                                        // With the other at (50,50,150,150) the intersection
                                        // (50,50,100,100) matches neither rectangle, so the loop
                                        // cancels requests, while one inside this request, such as
                                        // (10,10,20,20), matches the other's bounds and is passed
                                        // over.
                                        if (intersection != otherBounds) {
                                            val cause = CancellationException(
                                                "bringIntoView call interrupted by a newer, non-overlapping call",
                                            )
                                            // Every request from this index up to the newest end
                                            // is cancelled with the same cause.
                                            for (later in requests.size - 1 downTo index) {
                                                (requests.content[later] as ScrollRequest).continuation.cancel(cause)
                                            }
                                        }
                                    }
                                }
                                // When no queued request contains this one, it is placed at index
                                // zero.
                                requests.add(0, request)
                            }
                            // A new animation is launched only when none is running.
                            if (!responder.isAnimationRunning) {
                                responder.launchAnimation()
                            }
                        }
                    }
                }
                Unit
            }
            23 -> {
                val api = argument as MembershipApi
                val token = extra as String
                // Any failure of refresh is captured in the returned Result instead of being
                // thrown.
                runCatching<Unit> { api.refresh(token) }
            }
            24 -> {
                val viewModel = receiver as MembershipViewModel
                // Submitting starts by clearing both the general error and every field error, so
                // only errors from this attempt are shown.
                viewModel.state.update { it.copy(isSubmitting = true, error = null, fieldErrors = emptyMap()) }
                val loader = viewModel.loader
                val draft = argument as MembershipDraft
                val token = extra as String
                // Only Russian numbers: 11 digits starting with 7
                val phone = PhoneFormat.normalize(draft.phone)
                    ?.removePrefix("+")
                    ?.takeIf { it.length == 11 && it.startsWith("7") }
                // A phone that fails the check yields a local Validation failure keyed phone,
                // without any network call, and goes through the same failure handling as a server
                // response.
                val result = if (phone == null) {
                    ApiResult.Failure(
                        ApiError.Validation(
                            mapOf(
                                "phone" to "\u0423\u043a\u0430\u0436\u0438\u0442\u0435 \u0442\u0435\u043b\u0435\u0444\u043e\u043d \u0432 \u0444\u043e\u0440\u043c\u0430\u0442\u0435 +7 900 000-00-00",
                            ),
                        ),
                    )
                } else {
                    val name = draft.name.trim()
                    val direction = draft.direction
                    val experienceYears = draft.experienceYears
                    val about = draft.about.trim()
                    // Services are trimmed and blanks dropped, for example [" a ", "", " "]
                    // becomes ["a"].
                    val services = draft.services.map { it.trim() }.filter { it.isNotEmpty() }
                    val request = MembershipSubmitRequest(name, phone, direction, experienceYears, about, services)
                    ApiCalls.call(loader.ioDispatcher, RepositoryCallTask(loader, request, token, null, 22))
                } as ApiResult<*>
                when (result) {
                    is ApiResult.Success -> {
                        // The pending draft is cleared only on success, and the screen moves to
                        // the review step with the returned request.
                        viewModel.pendingDraft = null
                        viewModel.state.update {
                            it.copy(
                                request = result.data as MembershipRequest,
                                step = MembershipStep.REVIEW,
                                isEditing = false,
                                isSubmitting = false,
                            )
                        }
                    }
                    is ApiResult.Failure -> {
                        val error = result.error
                        val state = viewModel.state
                        if (error is ApiError.Validation) {
                            val errors = error.errors
                            // A validation error with no field entries is shown as a general
                            // error.
                            if (errors.isEmpty()) {
                                state.update { it.copy(isSubmitting = false, error = error) }
                            } else {
                                // In this map sum the hints come second, so for a key present in
                                // both maps the hint replaces the label.
                                val messages = MembershipViewModel.fieldLabels(state.value.form) +
                                    MembershipViewModel.fieldHints(state.value.form)
                                // Every key reported by the server gets a message: the form's text
                                // for that key when present, otherwise a fixed text for the known
                                // keys or a generic one.
                                val fieldErrors = errors.keys.associateWith { key ->
                                    messages[key] ?: when (key) {
                                        "direction" -> "\u0412\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u043d\u0430\u043f\u0440\u0430\u0432\u043b\u0435\u043d\u0438\u0435 \u0440\u0430\u0431\u043e\u0442\u044b."
                                        "name" -> "\u041f\u0440\u043e\u0432\u0435\u0440\u044c\u0442\u0435 \u0438\u043c\u044f \u0438 \u0444\u0430\u043c\u0438\u043b\u0438\u044e."
                                        "about" -> "\u041f\u0440\u043e\u0432\u0435\u0440\u044c\u0442\u0435 \u043e\u043f\u0438\u0441\u0430\u043d\u0438\u0435 \u043e\u043f\u044b\u0442\u0430."
                                        "phone" -> "\u041f\u0440\u043e\u0432\u0435\u0440\u044c\u0442\u0435 \u043d\u043e\u043c\u0435\u0440 \u0442\u0435\u043b\u0435\u0444\u043e\u043d\u0430."
                                        "services" -> "\u041f\u0440\u043e\u0432\u0435\u0440\u044c\u0442\u0435 \u0441\u043f\u0438\u0441\u043e\u043a \u0443\u0441\u043b\u0443\u0433."
                                        else -> "\u041f\u0440\u043e\u0432\u0435\u0440\u044c\u0442\u0435 \u0437\u0430\u043f\u043e\u043b\u043d\u0435\u043d\u043d\u044b\u0435 \u0434\u0430\u043d\u043d\u044b\u0435."
                                    }
                                }
                                state.update { it.copy(isSubmitting = false, fieldErrors = fieldErrors) }
                            }
                        } else if (error is ApiError.Server) {
                            // The code is trimmed and lowercased before matching, so "
                            // Already_Master " matches already_master.
                            val code = error.code.trim().lowercase()
                            if (code == "already_master") {
                                // For already_master a membership task is launched in
                                // viewModelScope and no error is shown.
                                viewModel.viewModelScope.launch(block = MembershipTask(viewModel, null, 2))
                                state.update { it.copy(isSubmitting = false, error = null) }
                            } else if (code == "membership_pending") {
                                // For a pending membership the error is cleared and the screen
                                // reloads.
                                state.update { it.copy(isSubmitting = false, error = null) }
                                viewModel.reload()
                            } else {
                                state.update { it.copy(isSubmitting = false, error = error) }
                            }
                        } else if (error == ApiError.Unauthorized) {
                            // Unauthorized only stops the progress and sets no error.
                            state.update { it.copy(isSubmitting = false) }
                        } else {
                            state.update { it.copy(isSubmitting = false, error = error) }
                        }
                    }
                }
                Unit
            }
            // The frame loop runs in the input scope with the given clock source, and its result
            // is returned.
            25 -> (argument as FrameLoop).run(input as CoroutineScope, extra as FrameClockSource)
            26 -> {
                val flow = extra as Flow<Any?>
                val context = argument as CoroutineContext
                val scope = input as ProduceStateScope<Any?>
                // With an empty context the flow is collected directly in the produce-state scope;
                // any other context collects it through withContext in that context.
                if (context == EmptyCoroutineContext) {
                    flow.collect(StateValueCollector(scope, 0))
                } else {
                    withContext(context, StateCollectTask(flow, scope, null, 0))
                }
                Unit
            }
            27 -> {
                val viewModel = argument as VerificationViewModel
                // isSending is set before the request; the result and the false flag then go to
                // handleResult.
                viewModel.state.update { it.copy(isSending = true) }
                val result = viewModel.repository.requestCode(extra as String)
                VerificationViewModel.handleResult(viewModel, result as ApiResult<*>, false)
                Unit
            }
            28 -> {
                val store = extra as SessionStore
                // The snapshot is taken while holding the store's mutex, so it is not taken while
                // another holder of that lock is inside it.
                store.mutex.withLock { store.entries.snapshot() }
            }
            else -> {
                // Every id not matched above ends here and returns the settings store snapshot,
                // taken under its mutex.
                val store = extra as SettingsStore
                store.mutex.withLock { store.entries.snapshot() }
            }
        }
    }
}
