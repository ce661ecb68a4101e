/*
 * Runs one of many suspend bodies, chosen by the integer mode, over up to four captured values and
 * the argument handed to invoke. The secondary constructors fill only the slots a body reads: some
 * fix the mode (2, 22, 25) and others leave it to the caller. The bodies range from view-model
 * actions, which call a repository and fold the result into a state flow, to plumbing that shares
 * a flow into a MutableStateFlow, and UI or worker helpers. Mode 15 builds a mode-14 instance and
 * mode 25 builds a mode-24 instance, so those pairs work as one pipeline. A mode paired with
 * values of the wrong types fails with ClassCastException at the first cast.
 */
package app.ui.content

import android.content.Context
import android.graphics.Rect
import android.view.ScrollCaptureSession
import androidx.compose.ui.platform.h3_2
import androidx.work.impl.workers.ConstraintTrackingWorker
import app.booking.ImportFailure
import app.booking.MasterImportDraft
import app.booking.MasterImportUiState
import app.booking.MasterImportViewModel
import app.booking.ServiceChipsDefaults
import app.booking.ServicePickerState
import app.booking.fullName
import app.booking.withImportError
import app.bookings.BookingsViewModel
import app.bookings.MyBookingsUiState
import app.catalog.CatalogProposalUiState
import app.catalog.CatalogProposalViewModel
import app.catalog.CatalogService
import app.britera.state.ConflictError
import app.britera.state.Failure
import app.britera.state.NotFoundError
import app.britera.state.SessionExpiredError
import app.britera.state.Success
import app.net.safeApiCall
import app.profile.ProfileViewModel
import app.results.dataOrNull
import app.support.ui.SupportCategory
import app.support.ui.SupportUiState
import app.support.ui.SupportViewModel
import com.fenveza.app.ClientShellViewModel
import com.fenveza.app.MainNavigation
import com.fenveza.app.PopUpToRoute
import com.fenveza.core.model.AccountRole
import com.fenveza.core.model.BookingDetail
import com.fenveza.core.model.CreateCatalogProposalRequest
import com.fenveza.core.model.MasterImportResult
import com.fenveza.core.model.MasterRankInfo
import com.fenveza.core.model.Review
import com.fenveza.core.model.ReviewsLoad
import com.fenveza.core.model.SupportTicket
import com.fenveza.core.model.ThemeMode
import app.booking.ui.i4_2
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.job
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Suspend block shared by several screens and helpers; [mode] selects which body runs,
 * and [first] to [fourth] hold the values that body captured.
 */
class LoadMembershipsJob(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val mode: Int,
) : suspend (Any?) -> Any? {

    /**
     * Puts the view model in fourth, the only slot mode 2 reads; the receiver passed to invoke
     * must then be a CoroutineScope.
     */
    constructor(viewModel: ReviewsViewModel) : this(null, null, null, viewModel, 2)

    /**
     * Leaves first null, which fits modes that read only second to fourth, such as 0, 14 and 16;
     * mode 15 uses this form to build its mode-14 child.
     */
    constructor(second: Any?, third: Any?, fourth: Any?, mode: Int) : this(null, second, third, fourth, mode)

    /**
     * Fills only third and fourth, which is all that modes such as 1 and 3 read.
     */
    constructor(third: Any?, fourth: Any?, mode: Int) : this(null, null, third, fourth, mode)

    /**
     * For mode 22: second makes a value from the running scope, third tracks the session in
     * progress, and fourth is the action run with that value.
     */
    constructor(
        block: (CoroutineScope) -> Any?,
        current: AtomicReference<*>,
        action: suspend (Any?) -> Any?,
    ) : this(null, block, current, action, 22)

    /**
     * For mode 25, the initial value goes into first so that mode 25 can hand it on as fourth to
     * the mode-24 instance it creates.
     */
    constructor(
        started: SharingStarted,
        upstream: Flow<Any?>,
        shared: MutableStateFlow<Any?>,
        initialValue: Any?,
    ) : this(initialValue, started, upstream, shared, 25)

    /**
     * The result is Unit for most modes; modes 5, 21, 22 and the else branch return whatever their
     * last call yields, and mode 19 never returns normally.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(receiver: Any?): Any? {
        return when (mode) {
            0 -> {
                val viewModel = second as SettingsViewModel
                val newMode = third as ThemeMode
                // The theme that was shown before the change; it is put back only if saving fails.
                val previousMode = fourth as ThemeMode
                runCatching {
                    // The store write is wrapped in runCatching, so a thrown error never leaves
                    // this body; it only triggers the rollback below.
                    w6.m0_2.i(viewModel.themeSettings.store, androidx.lifecycle.r_2(newMode, null, 7))
                }.onFailure {
                    // Saving failed: put the previous theme back unless the user already picked another one.
                    viewModel.state.update { current ->
                        if (current.themeMode == newMode) current.copy(themeMode = previousMode) else current
                    }
                }
                Unit
            }
            1 -> {
                // Mode 1 sends a queued message and then schedules a sync; if send throws,
                // schedule is skipped and the same error path runs.
                val viewModel = third as OutboxViewModel
                val messageId = fourth as String
                runCatching {
                    viewModel.outboxRepository.send(messageId)
                    viewModel.syncScheduler.schedule()
                }.onFailure {
                    // Sets a fixed error text and keeps every other field of the current state.
                    viewModel.state.update { current ->
                        current.copy(
                            errorMessage = "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0437\u0430\u043f\u0443\u0441\u0442\u0438\u0442\u044c \u043e\u0442\u043f\u0440\u0430\u0432\u043a\u0443",
                        )
                    }
                }
                Unit
            }
            2 -> {
                val viewModel = fourth as ReviewsViewModel
                val scope = receiver as CoroutineScope
                // Without a master id the body ends here and leaves the state untouched, so any
                // loading flag stays as it was.
                val masterId = viewModel.resolveMasterId() ?: return Unit
                // The rank request starts as a child of the receiver scope before the reviews
                // call, so both requests are in flight at once; it is awaited only after the
                // reviews return.
                val rankRequest = scope.async { viewModel.loadRankInfo() }
                val reviewsResult = viewModel.reviewsRepository.loadReviews(masterId, 200, 5, viewModel::onReviewsPage)
                val rankResult = rankRequest.await()
                // An expired session reported by the rank request is handled before anything else,
                // and the reviews result is then dropped even if it succeeded.
                if (rankResult is Failure && rankResult.error == SessionExpiredError) {
                    viewModel.handleError(rankResult.error)
                    return Unit
                }
                when (reviewsResult) {
                    is Failure -> {
                        val error = reviewsResult.error
                        // A missing review list still shows whatever rating the rank request
                        // produced, together with the not-found flag.
                        if (error == NotFoundError) {
                            viewModel.state.update { current ->
                                val rating = (rankResult.dataOrNull() as MasterRankInfo?)?.rank?.rating
                                current.copy(isLoading = false, rating = rating, notFound = true)
                            }
                        } else {
                            // Every reviews failure other than not-found goes to handleError,
                            // while the rank result is ignored.
                            viewModel.handleError(error)
                        }
                    }
                    is Success -> {
                        viewModel.state.update { current ->
                            val load = reviewsResult.data as ReviewsLoad
                            // Rank failures other than session expiry do not block the reviews;
                            // the rating is taken from the rank result through dataOrNull.
                            val rating = (rankResult.dataOrNull() as MasterRankInfo?)?.rank?.rating
                            current.copy(
                                isLoading = false,
                                reviews = load.items,
                                rating = rating,
                                error = null,
                                truncated = load.truncated,
                            )
                        }
                    }
                }
                Unit
            }
            3 -> {
                // Mode 3 runs the block under the mutex; coroutineScope waits for every child the
                // block launches, so the lock is released only after all of them finish.
                val mutex = third as Mutex
                val block = fourth as suspend CoroutineScope.() -> Unit
                mutex.withLock {
                    coroutineScope { block() }
                }
                Unit
            }
            4 -> {
                val scope = receiver as CoroutineScope
                // Dispatchers.Main.immediate skips the redispatch when the caller is already on
                // the main thread.
                withContext(
                    Dispatchers.Main.immediate,
                    androidx.compose.ui.platform.f4_2(
                        second as androidx.lifecycle.z_2,
                        third as androidx.lifecycle.q_2,
                        scope,
                        fourth,
                        null,
                    ) as suspend CoroutineScope.() -> Unit,
                )
                Unit
            }
            5 -> {
                val worker = first as w6.y_2
                // The worker class name is used only for the exception text and the log line
                // below.
                val workerClassName = (second as androidx.work.impl.model.o_2).c
                val foregroundInfo = androidx.work.impl.k0_2.a(worker.a(), worker) as w6.p_2?
                if (foregroundInfo == null) {
                    throw IllegalStateException(
                        "Worker was marked important ($workerClassName) but did not provide ForegroundInfo",
                    )
                }
                w6.z_2.e().a(androidx.work.impl.utils.p_2.a, "Updating notification for $workerClassName")
                val foregroundUpdater = third as androidx.work.impl.utils.r_2
                val context = fourth as Context
                val workerId = worker.b.a
                val serialExecutor = foregroundUpdater.a.a
                val task = androidx.work.impl.utils.q_2(foregroundUpdater, workerId, foregroundInfo, context, 0)
                // The value of this call is the result of mode 5, because the branch has no
                // closing Unit.
                mg.g0_2.c(mg.b0_2.r(cc.d_2(6, serialExecutor, task)))
            }
            6 -> {
                val callback = first as c3.e_2
                val session = second as ScrollCaptureSession
                val captureArea = third as Rect
                // Copies the four edges of the Android Rect into the other rectangle type; the
                // captured result is converted back before the consumer receives it.
                val area = s3.n_2(captureArea.left, captureArea.top, captureArea.right, captureArea.bottom)
                val captured = c3.e_2.a(callback, session, area) as s3.n_2
                (fourth as Consumer<Rect>).accept(d2.s0_2.t(captured))
                Unit
            }
            7 -> {
                val form = first as CatalogProposalUiState
                val service = second as CatalogService
                val viewModel = third as CatalogProposalViewModel
                val requestKey = fourth as String
                // The description is trimmed, and a blank one is sent as null: "  " becomes "" and
                // then null. The title is trimmed too.
                val description = form.description.trim()
                val request = CreateCatalogProposalRequest(
                    kind = "WORK",
                    serviceId = service.id,
                    title = form.title.trim(),
                    description = description.takeUnless { it.isBlank() },
                )
                val repository = viewModel.repository
                // The request runs through safeApiCall on the repository dispatcher, and
                // requestKey is passed alongside it.
                val result = safeApiCall(repository.dispatcher) {
                    repository.api.createCatalogProposal(request, requestKey)
                }
                when (result) {
                    is Success -> {
                        // submitJob is cleared only on success; every failure path leaves it as it
                        // is.
                        viewModel.submitJob = null
                        viewModel.state.update { current ->
                            current.copy(
                                proposals = listOf(result.data) + current.proposals,
                                showForm = false,
                                title = "",
                                selectedService = null,
                                description = "",
                                isSubmitting = false,
                                error = null,
                                titleError = null,
                            )
                        }
                    }
                    is Failure -> {
                        val error = result.error
                        if (error == SessionExpiredError) {
                            // An expired session closes the form and stops the spinner without
                            // setting an error.
                            viewModel.state.update { it.copy(showForm = false, isSubmitting = false) }
                        } else if (error is ConflictError) {
                            // A conflict keeps the form open and puts a fixed message on the title
                            // field.
                            viewModel.state.update { current ->
                                current.copy(
                                    isSubmitting = false,
                                    titleError = "\u0422\u0430\u043a\u0430\u044f \u0440\u0430\u0431\u043e\u0442\u0430 \u0443\u0436\u0435 \u0435\u0441\u0442\u044c \u0432 \u0443\u0441\u043b\u0443\u0433\u0435. \u0423\u043a\u0430\u0436\u0438\u0442\u0435 \u0434\u0440\u0443\u0433\u043e\u0435 \u043d\u0430\u0437\u0432\u0430\u043d\u0438\u0435.",
                                )
                            }
                        } else {
                            // Any other failure becomes the general error, and the title error is
                            // cleared.
                            viewModel.state.update { it.copy(isSubmitting = false, error = error, titleError = null) }
                        }
                    }
                }
                Unit
            }
            8 -> {
                val role = second as AccountRole
                (first as ClientShellViewModel).switchRole(role)
                (third as r5.f0_2).b(MainNavigation.routeFor(role), PopUpToRoute(fourth as String, 2))
                Unit
            }
            9 -> {
                // When the flag on the second value is false, nothing runs.
                if (!(second as d.k_2).a) return Unit
                val collected = kotlin.jvm.internal.b0_2()
                val onBack = third as suspend (Any?) -> Any?
                val progressChannel = (fourth as androidx.compose.foundation.text.selection.c1_2).c as wf.g_2
                onBack(xf.o_2(xf.e_2(progressChannel, true), d.j(collected, null, 0)))
                // Throws when the handler returned without the flag being set, as the message
                // says.
                if (!collected.h) {
                    throw IllegalStateException("You must collect the progress flow")
                }
                Unit
            }
            10 -> {
                val state = first as c0.k0_2
                i1.b_2.o(a7.c_2(12, state))
                    .collect(i4_2(state, second as (Any?) -> Any?, third as f1.z_2, fourth as rf.f_2, 0))
                Unit
            }
            11 -> {
                val viewModel = first as MasterImportViewModel
                val drafts = second as ArrayList<*>
                val fileName = third as String
                val previous = fourth as MasterImportUiState
                // The error and message are cleared, and importing is marked before the request
                // starts.
                viewModel.state.update { it.copy(error = null, isImporting = true, importMessage = null) }
                val repository = viewModel.importRepository
                val result = safeApiCall(repository.dispatcher) {
                    repository.api.importMasters(drafts, fileName)
                }
                when (result) {
                    is Success -> {
                        // importJob is cleared only on success; a failure keeps it.
                        viewModel.importJob = null
                        viewModel.state.update { current ->
                            val importResult = result.data as MasterImportResult
                            // Row indexes refer to positions in previous.drafts, the snapshot
                            // taken when the import started. With 5 drafts and rows 1 and 3
                            // failed, drafts 1 and 3 stay and two failures are listed.
                            val failedIndexes = importResult.items.filter { it.failed }.map { it.index }.toSet()
                            val failures = importResult.items.filter { it.failed }.mapNotNull { row ->
                                val draft = previous.drafts.getOrNull(row.index) as MasterImportDraft?
                                    ?: return@mapNotNull null
                                val label = "${fullName(draft.firstName, draft.lastName)} \u00b7 ${draft.contactLine()}"
                                // A missing or blank server message falls back to a fixed text.
                                val message = row.error?.message?.takeUnless { it.isBlank() }
                                    ?: "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0441\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c \u0437\u0430\u043f\u0438\u0441\u044c."
                                ImportFailure(label, message)
                            }
                            // Only the drafts that failed stay in the list for another try.
                            current.copy(
                                drafts = previous.drafts.filterIndexed { index, _ -> index in failedIndexes },
                                isImporting = false,
                                importResult = importResult,
                                importFailures = failures,
                            )
                        }
                    }
                    is Failure -> viewModel.state.update { withImportError(it, result.error, true) }
                }
                Unit
            }
            12 -> {
                val scrollState = first as u.o1_2
                val density = fourth as s3.c_2
                val maxScroll = scrollState.d
                // Nothing scrolls while the maximum reads Int.MAX_VALUE.
                if (maxScroll.e() != Int.MAX_VALUE) {
                    // indexOf gives -1 when the selected service is not in the list, and then no
                    // scroll happens.
                    val index = (second as List<*>).indexOf((third as ServicePickerState).selected)
                    if (index >= 0) {
                        val spacing = ServiceChipsDefaults.spacing
                        val step = density.R0(ServiceChipsDefaults.chipWidth + spacing)
                        val spacingPx = density.R0(spacing)
                        val viewport = scrollState.b.e()
                        val max = maxScroll.e().toFloat()
                        // Center the selected chip in the viewport.
                        val target = if (index >= 0 && !(step <= 0f) && !(spacingPx <= 0f) &&
                            !(viewport <= 0f) && !(max <= 0f)
                        ) {
                            (density.R0(ServiceChipsDefaults.chipWidth) / 2f + index * step - viewport / 2f).coerceIn(0f, max).toInt()
                        } else {
                            // If any measure is zero or negative, the row scrolls back to the
                            // start.
                            0
                        }
                        u.o1_2.f(scrollState, target)
                    }
                }
                Unit
            }
            13 -> {
                val collector = receiver as FlowCollector<Any?>
                val userId = (second as app.remote.OutboxRepository).currentUserId()
                if (userId == null) {
                    // With no current user the fallback in third is emitted once and the flow
                    // ends.
                    collector.emit(third)
                } else {
                    // emitAll suspends until the per-user flow completes, forwarding each of its
                    // values.
                    collector.emitAll((fourth as (String) -> Flow<Any?>)(userId))
                }
                Unit
            }
            14 -> {
                val producer = second as ProducerScope<Any?>
                val userId = receiver as String?
                if (userId == null) {
                    // The channel form of mode 13: a null user id sends the fallback, and any
                    // other id forwards that user's flow.
                    producer.send(third)
                } else {
                    (fourth as (String) -> Flow<Any?>)(userId).collect { producer.send(it) }
                }
                Unit
            }
            15 -> {
                val producer = receiver as ProducerScope<Any?>
                (second as Flow<Any?>).distinctUntilChanged()
                    .collectLatest(LoadMembershipsJob(producer, third, fourth, 14) as suspend (Any?) -> Unit)
                Unit
            }
            16 -> {
                val viewModel = second as ProfileViewModel
                val newMode = third as ThemeMode
                val previousMode = fourth as ThemeMode
                runCatching {
                    w6.m0_2.i(viewModel.themeSettings.store, androidx.lifecycle.r_2(newMode, null, 7))
                }.onFailure {
                    // The rollback applies only if the state still shows the mode that failed to
                    // save, so a newer choice is kept.
                    viewModel.state.update { current ->
                        if (current.themeMode == newMode) current.copy(themeMode = previousMode) else current
                    }
                }
                Unit
            }
            17 -> {
                val viewModel = first as SupportViewModel
                // Sending is marked and the old error cleared before the ticket request.
                viewModel.state.update { it.copy(isSending = true, error = null) }
                val category = second as SupportCategory
                val message = (third as SupportUiState).message.trim()
                val result = viewModel.supportRepository.createTicket(
                    category.code,
                    category.title,
                    message,
                    fourth as String,
                )
                when (result) {
                    is Success -> {
                        // sendJob is cleared on success and on session expiry, but kept for other
                        // errors.
                        viewModel.sendJob = null
                        viewModel.state.update { current ->
                            current.copy(
                                attachment = null,
                                message = "",
                                isSending = false,
                                createdTicketNumber = (result.data as SupportTicket).number,
                            )
                        }
                        // The ticket list is refreshed after the state has taken in the new ticket
                        // number.
                        viewModel.refreshTickets()
                    }
                    is Failure -> {
                        val error = result.error
                        if (error == SessionExpiredError) {
                            viewModel.sendJob = null
                            viewModel.state.update { it.copy(isSending = false) }
                        } else {
                            viewModel.state.update { it.copy(isSending = false, error = error) }
                        }
                    }
                }
                Unit
            }
            18 -> {
                val targetValue = first
                val animatable = second as s.c_2
                // The animation restarts only when the target differs from the current value, so
                // repeated calls with the same target leave it running.
                if (targetValue != animatable.e.value) {
                    animatable.c(targetValue, (third as i1.i2_2).value as s.j)
                }
                // The listener is read at call time, so a replaced listener takes effect on the
                // next call; a null listener is skipped.
                val listener = (fourth as i1.i2_2).value as ((Any?) -> Any?)?
                listener?.invoke(animatable.d())
                Unit
            }
            19 -> {
                val scope = receiver as CoroutineScope
                val frameState = third as i1.i2_2
                val animation = fourth as s.m0_2
                val speed = kotlin.jvm.internal.c0_2()
                // Starts at 1.0; the loop checks for 0.0 after each frame step.
                speed.h = 1.0f
                // This loop has no exit, so the body ends only through cancellation or a thrown
                // exception.
                while (true) {
                    s.i0_2.a(cd.h_2(frameState, animation, speed, scope, 7))
                    // Paused: wait until frames are wanted again.
                    if (speed.h == 0.0f) {
                        i1.b_2.o(k0.n_2(16, scope)).first(s.l0_2(2, null) as suspend (Any?) -> Boolean)
                    }
                }
            }
            20 -> {
                val scope = receiver as CoroutineScope
                val transitionState = second as s.i1_2
                val target = third as r5.k_2
                val fraction = transitionState.h
                // A different target starts a transition only when a transition object exists;
                // otherwise nothing happens.
                if (transitionState.c.value != target) {
                    val transition = transitionState.e
                    if (transition != null) {
                        s.x0.a(transitionState.k, s.c1_2(transition, transitionState, target, null))
                    }
                } else {
                    // Divides by 1,000,000, so 300,000,000 becomes 300.
                    val durationMillis = ((fourth as s.c2_2).l.value as Number).toLong() / 1000000
                    val start = fraction.c()
                    // The duration scales with the current fraction: a fraction of 0.5 over 300
                    // gives 150.
                    val spec = s.d_2.j((fraction.c() * durationMillis).toInt())
                    s.s1_2.c(start, 0f, spec, fd.k1_2(scope, transitionState, target, 20))
                }
                Unit
            }
            21 -> {
                // The block runs inside coroutineScope and is typed to return Nothing, so this
                // branch does not finish normally.
                coroutineScope(
                    a7.y_2(
                        receiver as h3_2,
                        second as (Any?) -> Any?,
                        third as u0.b_2,
                        fourth as u0.p_2,
                        null,
                        9,
                    ) as suspend CoroutineScope.() -> Nothing,
                )
            }
            22 -> {
                val scope = receiver as CoroutineScope
                val current = third as AtomicReference<w1.w_2?>
                // A new session is built from the current job and from the value that second
                // produces for this scope.
                val session = w1.w_2(scope.coroutineContext.job, (second as (CoroutineScope) -> Any?)(scope))
                // Installs the new session and cancels the previous one, waiting for it to finish
                // before the action starts, so only one action runs at a time.
                current.getAndSet(session)?.a?.cancelAndJoin()
                try {
                    (fourth as suspend (Any?) -> Any?)(session.b)
                } finally {
                    // Clears the reference only while it still holds this session; if a newer
                    // session replaced it, the loop stops and leaves that one in place.
                    while (!current.compareAndSet(session, null) && current.get() === session) {
                    }
                }
            }
            23 -> {
                val viewModel = first as BookingsViewModel
                val booking = second as BookingDetail
                val form = third as MyBookingsUiState
                val requestKey = fourth as String
                // The review request runs through safeApiCall on the reviews repository
                // dispatcher, with requestKey passed alongside.
                val repository = viewModel.reviewsRepository
                val result = safeApiCall(repository.dispatcher) {
                    repository.api.createReview(booking.id, form.reviewRating, form.reviewComment, requestKey)
                }
                when (result) {
                    is Success -> {
                        viewModel.reviewJob = null
                        viewModel.state.update { current ->
                            val reviewed = current.reviewedBookingIds + booking.id
                            val bookings = current.bookings.map { detail ->
                                if (detail.id == booking.id) {
                                    detail.copy(reviewId = (result.data as Review).id)
                                } else {
                                    detail
                                }
                            }
                            current.copy(
                                bookings = bookings,
                                isSubmittingReview = false,
                                reviewSubmitted = true,
                                reviewedBookingIds = reviewed,
                            )
                        }
                    }
                    is Failure -> viewModel.handleReviewFailure(booking, result.error)
                }
                Unit
            }
            24 -> {
                val upstream = second as Flow<Any?>
                val shared = third as MutableStateFlow<Any?>
                when (receiver as SharingCommand) {
                    // Collects upstream into the shared flow until cancelled; in mode 25,
                    // collectLatest cancels this when the next command arrives.
                    SharingCommand.START -> upstream.collect(shared)
                    // STOP needs no work here, because collectLatest already cancelled the
                    // collection started by START.
                    SharingCommand.STOP -> Unit
                    SharingCommand.STOP_AND_RESET_REPLAY_CACHE -> {
                        val initialValue = fourth
                        // When the initial value is this marker object, a reset is refused with an
                        // exception.
                        if (initialValue === xf.q0_2.a) {
                            throw UnsupportedOperationException("MutableStateFlow.resetReplayCache is not supported")
                        }
                        // Otherwise the shared flow goes back to the initial value kept in fourth.
                        shared.value = initialValue
                    }
                }
                Unit
            }
            25 -> {
                val started = second as SharingStarted
                val upstream = third as Flow<Any?>
                val shared = fourth as MutableStateFlow<Any?>
                // Eagerly starts collecting at once and never stops.
                if (started === SharingStarted.Eagerly) {
                    upstream.collect(shared)
                    return Unit
                }
                if (started !== SharingStarted.Lazily) {
                    // The command flow is built from the strategy and the subscriber count, with
                    // capacity -2 and a suspending overflow.
                    val commands = yf.j(
                        cd.l0_2(started, null, 2),
                        shared.subscriptionCount,
                        EmptyCoroutineContext,
                        -2,
                        BufferOverflow.SUSPEND,
                    )
                    xf.t_2(commands, com.fenveza.feature.auth.b1(2, null, 3), 0)
                        .distinctUntilChanged()
                        .distinctUntilChanged()
                        .collectLatest(LoadMembershipsJob(upstream, shared, first, 24) as suspend (Any?) -> Unit)
                    return Unit
                }
                // Lazily waits for the first subscriber-count value that passes the predicate,
                // then collects for good without ever stopping.
                shared.subscriptionCount.first(xf.e0_2(2, null) as suspend (Int) -> Boolean)
                upstream.collect(shared)
                Unit
            }
            26 -> {
                val node = second as y.i_2
                val requests = node.y_3
                val job = (receiver as CoroutineScope).coroutineContext.job
                // Keeps the cancellation so the finally block can report it; it stays null when
                // the work ends normally.
                var cancellation: CancellationException? = null
                try {
                    try {
                        // D is true only while this call is running, and finally resets it even on
                        // failure.
                        node.D = true
                        node.w.f(u.t0_2.Default, a7.y_2(third as y.v2_2, node, fourth as y.d_2, job, null, 11))
                        requests.b()
                    } catch (e: CancellationException) {
                        cancellation = e
                        throw e
                    }
                } finally {
                    node.D = false
                    // The cancellation, or null, is passed to requests.a, and A is then reset.
                    requests.a(cancellation)
                    node.A = false
                }
                Unit
            }
            27 -> {
                val pointerScope = second as r2.b0_2
                y.r2_2.c(
                    pointerScope,
                    y.n2_2(
                        receiver as CoroutineScope,
                        third as Function3<Any?, Any?, Any?, Any?>,
                        fourth as (Any?) -> Any?,
                        y.g1_2(pointerScope),
                        null,
                    ),
                )
                Unit
            }
            28 -> {
                val count = y6.f_2.a(first as androidx.fragment.app.r_2, second as androidx.work.impl.model.o_2) as Number
                (third as AtomicInteger).set(count.toInt())
                (fourth as na.a_2).cancel(true)
                Unit
            }
            else -> {
                // Reached for every mode not listed above; the body returns the result of this
                // call.
                ConstraintTrackingWorker.d(
                    first as ConstraintTrackingWorker,
                    second as w6.y_2,
                    third as androidx.fragment.app.r_2,
                    fourth as androidx.work.impl.model.o_2,
                )
            }
        }
    }
}
