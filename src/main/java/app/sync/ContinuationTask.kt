/*
 * Bundles many unrelated suspend bodies into one callable object. Each instance holds three
 * untyped slots and a fixed kind number, and invoke picks the body by that kind, casting the slots
 * to the types that body expects. The view-model bodies await a repository call and then fold the
 * ApiSuccess or ApiFailure into the view model's state with update. Other bodies handle Compose
 * state and scroll plumbing, DataStore reads and queued updates, and syncing of observed tables.
 * The slot contents must match the kind, otherwise the first cast throws ClassCastException.
 */
package app.sync

import actors.ActorLoop
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.viewModelScope
import api.ApiFailure
import api.ApiResult
import api.ApiSuccess
import api.HttpError
import api.Unauthorized
import api.ValidationError
import booking.BookingStep
import booking.BookingViewModel
import catalog.CatalogQuery
import catalog.CatalogViewModel
import chat.AttachmentToOpen
import chat.ChatViewModel
import clients.ClientForm
import clients.ClientTab
import clients.ClientsReloadTask
import clients.ClientsState
import clients.ClientsViewModel
import clients.applyCard
import clients.formErrorOf
import com.fenveza.core.model.Account
import com.fenveza.core.model.AccountRole
import com.fenveza.core.model.BookingCreateRequest
import com.fenveza.core.model.BookingDetail
import com.fenveza.core.model.BookingQuote
import com.fenveza.core.model.CatalogMastersPage
import com.fenveza.core.model.ChatAttachment
import com.fenveza.core.model.ChatReadResult
import com.fenveza.core.model.ClientCard
import com.fenveza.core.model.SupportReplyResult
import com.fenveza.feature.auth.AuthStep
import data.ClientCreateRequest
import data.ClientNoteRequest
import data.ClientUpdateRequest
import data.MappedFlow
import domain.PriceRange
import errors.isNetworkError
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import network.safeApiCall
import profile.ProfileViewModel
import settings.SettingsStore
import storage.StorageTask
import support.ComposerMode
import support.SupportState
import support.SupportTicketViewModel
import tasks.RepositoryCall
import tasks.StateCollector
import java.io.InputStream
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume

/**
 * A single suspend function whose behaviour is fixed at construction by resumeKind. The parameter
 * passed to invoke is read only by the kinds that need it, where it serves as a coroutine scope,
 * flow collector or connection.
 */
class ContinuationTask(
    private var receiver: Any?,
    private var argument: Any?,
    private var extra: Any?,
    private val resumeKind: Int
) : suspend (Any?) -> Any? {

    /**
     * Leaves receiver null for kinds that only need the two later slots.
     */
    constructor(argument: Any?, extra: Any?, resumeKind: Int) : this(null, argument, extra, resumeKind)

    /**
     * Leaves receiver and argument null, so only extra carries data.
     */
    constructor(extra: Any?, resumeKind: Int) : this(null, null, extra, resumeKind)

    /**
     * Fixes kind 12, with the block in argument and the completer in extra, so invoke runs
     * completeFuture.
     */
    constructor(block: suspend CoroutineScope.() -> Any?, completer: w3.i_2) : this(null, block, completer, 12)

    /**
     * Fixes kind 21 and fills all three slots for notifyPress.
     */
    constructor(onPress: lf.q_2, scope: y.g1_2, change: r2.w_2) : this(onPress, scope, change, 21)

    /**
     * Fixes kind 22: the job goes in argument and the block in extra, so the block runs only after
     * the job is joined.
     */
    constructor(job: Job, block: suspend CoroutineScope.() -> Unit) : this(null, job, block, 22)

    /**
     * Fixes kind 14, with the store in argument and the transform in extra, for enqueueUpdate.
     */
    constructor(store: x4.z_2, transform: suspend (Any?) -> Any?) : this(null, store, transform, 14)

    /**
     * Kinds 0 to 28 map one to one onto bodies, and any other number falls through to saveClient.
     */
    override suspend fun invoke(input: Any?): Any? = when (resumeKind) {
        0 -> collectIntoState()
        1 -> storeLong()
        2 -> loadAccount()
        3 -> sendReply()
        4 -> startThenRun()
        5 -> runWithCallbacks()
        6 -> collectSnapshots(input)
        7 -> syncCurrentState()
        8 -> seekToPrevious()
        9 -> emitPressAfterDelay()
        10 -> emitInteraction()
        11 -> submitBooking()
        12 -> completeFuture(input)
        13 -> emitStoreData(input)
        14 -> enqueueUpdate(input)
        15 -> loadMasters()
        16 -> scrollWithFlag(input)
        17 -> scrollExclusively()
        18 -> dragWith(input)
        19 -> transformWith(input)
        20 -> runScrollBlock(input)
        21 -> notifyPress()
        22 -> runAfterJoin(input)
        23 -> markMessagesRead()
        24 -> openAttachment()
        25 -> emitProduced(input)
        26 -> syncObservedTables(input)
        27 -> saveNote()
        28 -> resetScrollOnFilterChange()
        else -> saveClient()
    }

    // Pushes every value of the flow into the produced state, switching context when one was given.
    private suspend fun collectIntoState() {
        val context = receiver as CoroutineContext
        val flow = argument as Flow<Any?>
        val producer = extra as ProduceStateScope<Any?>
        // The flow is collected in the caller's context when no extra context was given, so
        // withContext is used only when it would change something.
        if (context == EmptyCoroutineContext) {
            flow.collect { producer.value = it }
        } else {
            withContext(context) { flow.collect { producer.value = it } }
        }
    }

    /**
     * The value returned is the Preferences that DataStore's edit produces after the StorageTask
     * transform runs with the key and the Long.
     */
    private suspend fun storeLong(): Preferences {
        val settings = receiver as SettingsStore
        return settings.dataStore.edit(StorageTask(argument as Preferences.Key<Long>, extra as Long, null, 6))
    }

    private suspend fun loadAccount() {
        val viewModel = extra as ProfileViewModel
        val masterProfiles = viewModel.masterProfiles
        val accounts = viewModel.accounts
        val state = viewModel.state
        // Loading is set and any earlier error cleared before the call, so a stale error is not
        // shown while the request runs.
        state.update { it.copy(isLoading = true, error = null) }
        when (val result = accounts.fetchAccount()) {
            is ApiSuccess -> {
                val account = result.value as Account
                // An account without the MASTER role still counts as a master when masterProfiles
                // reports a profile, and hasProfile is asked only in that case.
                val isMaster = if (!account.roles.contains(AccountRole.MASTER)) masterProfiles.hasProfile() else true
                state.update { it.copy(isLoading = false, account = result.value as Account, isMaster = isMaster, isOffline = false) }
                // The dashboard is loaded only after the account has been written to state.
                viewModel.loadDashboard()
            }
            is ApiFailure -> {
                val error = result.error
                // On Unauthorized, loading stops and message is cleared, while the previous
                // account and error are left as they were.
                if (error == Unauthorized) {
                    state.update { it.copy(isLoading = false, message = null) }
                    return
                }
                // Without a connection the last cached account is shown instead.
                val cached = if (isNetworkError(error)) {
                    accounts.cache.read("account:current", Account.serializer(), null)
                } else {
                    null
                }
                // Reaching this point means a non-network error, or a network error with nothing
                // cached under "account:current", so the error is shown and isOffline stays false.
                if (cached == null) {
                    state.update { it.copy(isLoading = false, isOffline = false, error = error) }
                    return
                }
                val isMaster = if (!cached.roles.contains(AccountRole.MASTER)) masterProfiles.hasProfile() else true
                // isOffline marks that the account on screen came from the cache and not from the
                // server.
                state.update { it.copy(isLoading = false, account = cached, isMaster = isMaster, isOffline = true) }
            }
        }
    }

    private suspend fun sendReply() {
        val viewModel = receiver as SupportTicketViewModel
        val state = viewModel.state
        state.update { it.copy(error = null, isSending = true) }
        // The draft is trimmed before sending. The String in extra is passed through as the third
        // argument of reply.
        val text = (argument as SupportState).draft.trim()
        when (val result = viewModel.support.reply(viewModel.ticketId, text, extra as String)) {
            is ApiSuccess -> {
                // pendingReplyKey is cleared only after a success or an Unauthorized failure, so
                // other failures keep it set.
                viewModel.pendingReplyKey = null
                state.update { current ->
                    val reply = result.value as SupportReplyResult
                    val message = reply.message
                    val messages = current.messages
                    // The reply is appended only if it is not in the list yet.
                    val merged = if (message != null && messages.none { it.id == message.id }) messages + message else messages
                    current.copy(
                        ticket = reply.ticket,
                        messages = merged,
                        draft = "",
                        composerMode = ComposerMode.NONE,
                        isSending = false
                    )
                }
            }
            is ApiFailure -> {
                state.update { it.copy(isSending = false) }
                val error = result.error
                if (error == Unauthorized) {
                    viewModel.pendingReplyKey = null
                }
                // isSending is reset before showError, so the composer is usable again whatever
                // showError does.
                viewModel.showError(error, true)
            }
        }
    }

    private suspend fun startThenRun() {
        (receiver as q0.e_2).x?.invoke()
        (argument as r0.f_2).a(extra as q0.d_2)
    }

    /**
     * The node's trailing callback runs in finally, so it fires even when the call throws or the
     * coroutine is cancelled.
     */
    private suspend fun runWithCallbacks() {
        val node = argument as q0.f_2
        try {
            node.y?.invoke()
            (extra as r0.f_2).a(node)
        } finally {
            node.z?.invoke()
        }
    }

    private suspend fun collectSnapshots(scope: Any?) {
        val target = argument as s.c2_2
        // snapshotFlow re-runs its block when the snapshot state it reads changes and emits only
        // values that differ from the previous one. The StateCollector (kind 4) receives each
        // value together with the produce scope and the MutableState.
        snapshotFlow(androidx.compose.ui.layout.v0_2(14, target))
            .collect(StateCollector(scope as ProduceStateScope<Any?>, target, extra as MutableState<Any?>, 4))
    }

    private suspend fun syncCurrentState() {
        val transitionState = extra as s.i1_2
        s.f2_2.b.value.c(transitionState, s.f2_2.a, transitionState.g)
        // The stored continuation is resumed and set to null inside the same lock, so a second
        // pass finds null and resumes nothing.
        transitionState.j.withLock {
            transitionState.d = transitionState.b.value
            transitionState.i?.resume(transitionState.b.value)
            transitionState.i = null
        }
    }

    private suspend fun seekToPrevious() {
        val backStack = argument as State<List<r5.k_2>>
        // At least two entries are needed. With three entries the one at index 1 is used, and with
        // one or none nothing happens.
        if (backStack.value.size > 1) {
            val previous = backStack.value[backStack.value.size - 2]
            (receiver as s.i1_2).B((extra as i1.f2_2).c(), previous)
        }
    }

    private suspend fun emitPressAfterDelay() {
        val press = argument as z.p_2
        // If the coroutine is cancelled during the delay, nothing is emitted and the field below
        // is not set.
        delay(u.s_2.a)
        (receiver as z.m_2).c(press)
        (extra as u.r_2).H = press
    }

    /**
     * The optional callback in extra is invoked only when it is non-null, and only after the
     * interaction is emitted.
     */
    private suspend fun emitInteraction() {
        (receiver as z.m_2).c(argument as z.g_2)
        (extra as uf.v0_2?)?.a()
    }

    private suspend fun submitBooking() {
        val viewModel = receiver as BookingViewModel
        val bookings = viewModel.bookings
        val request = argument as BookingCreateRequest
        // An existing requestKey is reused, so a retry after a plain failure sends the same key. A
        // fresh UUID is used when there is none, and it is not stored back here.
        val requestKey = viewModel.requestKey ?: UUID.randomUUID().toString()
        val result = safeApiCall(bookings.dispatcher, RepositoryCall(bookings, request, requestKey, null, 9))
        val state = viewModel.state
        when (result) {
            is ApiSuccess -> state.update {
                it.copy(step = BookingStep.SUCCESS, error = null, isSubmitting = false, booking = result.value as BookingDetail)
            }
            is ApiFailure -> {
                val error = result.error
                val durationMinutes = (extra as BookingQuote).durationMinutes
                // An HttpError with code "slot_taken" sends the user back to slot selection with
                // the slot cleared.
                if (error is HttpError && error.code == "slot_taken") {
                    // The slot is gone: a new request key is used and another slot has to be picked.
                    viewModel.requestKey = UUID.randomUUID().toString()
                    state.update { it.copy(step = BookingStep.SLOTS, selectedSlot = null, isSubmitting = false) }
                    viewModel.loadSlots(durationMinutes)
                    // The error is written in its own update after loadSlots is called, rather
                    // than together with the step change.
                    state.update { it.copy(error = error) }
                } else if (error is ValidationError && error.fields.containsKey("duration_minutes")) {
                    viewModel.requestKey = UUID.randomUUID().toString()
                    state.update {
                        it.copy(step = BookingStep.SLOTS, selectedOption = null, selectedSlot = null, isSubmitting = false)
                    }
                    viewModel.reloadQuote(true, false)
                    state.update { it.copy(error = error) }
                } else {
                    // Any other failure keeps the current step and the request key, so submitting
                    // again repeats the same request.
                    state.update { it.copy(error = error, isSubmitting = false) }
                }
            }
        }
    }

    private suspend fun completeFuture(scope: Any?) {
        val completer = extra as w3.i_2
        try {
            // The block runs in the given scope, and its result is handed to the completer.
            completer.a((argument as suspend CoroutineScope.() -> Any?).invoke(scope as CoroutineScope))
        } catch (e: CancellationException) {
            // Marks the future cancelled and drops the references it holds.
            completer.d = true
            val future = completer.b
            // The references are dropped only when the future exists and its cancel call returns
            // true.
            if (future != null && future.i.cancel(true)) {
                completer.a = null
                completer.b = null
                completer.c = null
            }
        } catch (t: Throwable) {
            completer.b(t)
        }
    }

    private suspend fun emitStoreData(collector: Any?) {
        val store = extra as x4.z_2
        val downstream = collector as FlowCollector<Any?>
        // The current value is read once in the store's own coroutine context before any updates
        // are emitted.
        val current = withContext(store.c.coroutineContext, x4.n_2(store, null, 2)) as x4.y0
        // Only the e_2 case emits a value at once. p0_2 rethrows the throwable it carries, k0_2
        // ends the flow with nothing emitted, and the other two cases throw IllegalStateException.
        when (current) {
            is x4.e_2 -> downstream.emit(current.b)
            is x4.b1 -> throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
            is x4.p0_2 -> throw current.b
            is x4.k0_2 -> return
            is x4.o0_2 -> throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
        }
        val updates = MappedFlow(x4.n_2(store, null, 0), store.h.a)
        val filtered = MappedFlow(4, updates, AuthStep(2, null, 2))
        val mapped = xf.t_2(filtered, androidx.lifecycle.r_2(current, null, 13), 0)
        val distinct = androidx.work.impl.constraints.m_2(1, mapped)
        // emitAll hands the rest of the collection to the composed update stream, so this body
        // returns only when that stream completes.
        downstream.emitAll(xf.o_2(distinct, x4.o_2(store, null)))
    }

    private suspend fun enqueueUpdate(scope: Any?): Any? {
        val store = argument as x4.z_2
        val ack = CompletableDeferred<Any?>()
        val current = store.h.b()
        // A current value of the e_2 case is rewrapped as o0_2 from its a field before it is sent,
        // and any other value is sent unchanged.
        val snapshot = if (current is x4.e_2) x4.o0_2(current.a) else current
        // The message carries the transform, the ack, the snapshot and the caller's coroutine
        // context.
        val message = x4.n0_2(extra as suspend (Any?) -> Any?, ack, snapshot, (scope as CoroutineScope).coroutineContext)
        val actor = store.l
        val sent = actor.c.d(message)
        // A closed channel rethrows its cause, or a new exception when the cause is null.
        if (sent is wf.m_2) {
            throw sent.a ?: com.google.android.gms.tasks.b_2("Channel was closed normally")
        }
        if (sent is wf.n_2) {
            throw IllegalStateException("Check failed.")
        }
        // The first queued message starts the consumer loop.
        if ((actor.d.c as AtomicInteger).getAndIncrement() == 0) {
            actor.a.launch(block = ActorLoop(actor, null, 6))
        }
        // The caller suspends until the consumer loop completes ack, and returns whatever value
        // the loop completes it with.
        return ack.await()
    }

    private suspend fun loadMasters() {
        val viewModel = receiver as CatalogViewModel
        val range = argument as PriceRange?
        val query = extra as CatalogQuery
        val state = viewModel.state
        // The old masters are cleared at once, so results for the previous query are not shown
        // under the new one.
        state.update { it.copy(isLoading = true, error = null, fromCache = false, masters = emptyList()) }
        // Without a range both price bounds are passed as null.
        val result = viewModel.catalog.fetchMasters(range?.min, range?.max, query.city, query.category, query.search)
        // A response for a query that is no longer shown is dropped.
        if (state.value.query == query) {
            when (result) {
                is ApiSuccess -> state.update {
                    val page = result.value as CatalogMastersPage
                    it.copy(
                        isLoading = false,
                        error = null,
                        fromCache = page.fromCache,
                        masters = page.items,
                        emptyReason = page.reason
                    )
                }
                is ApiFailure -> state.update { it.copy(isLoading = false, error = result.error) }
            }
        }
    }

    private suspend fun scrollWithFlag(scope: Any?) {
        val isScrolling = (argument as y.l_2).d
        // The flag is true exactly while the block runs, and finally resets it when the block
        // throws or is cancelled.
        isScrolling.value = true
        try {
            (extra as suspend y.o1_2.() -> Unit).invoke(scope as y.o1_2)
        } finally {
            isScrolling.value = false
        }
    }

    private suspend fun scrollExclusively() {
        val scrollState = receiver as y.l_2
        val mutex = scrollState.c
        // The inner task is kind 16, so the block in extra runs through scrollWithFlag inside the
        // scope built with the scroll state's mutex.
        coroutineScope(u.x0(argument as u.t0_2, mutex, ContinuationTask(scrollState, extra, 16), scrollState.b, null))
    }

    /**
     * Kinds 18 and 19 differ only in the tag passed to u.o_2 (10 or 11) and in the types the scope
     * and extra are cast to.
     */
    private suspend fun dragWith(scope: Any?) {
        (argument as y.d0_2).invoke(u.o_2(10, scope as y.f0_2, extra as y.l0_2))
    }

    private suspend fun transformWith(scope: Any?) {
        (argument as y.d0_2).invoke(u.o_2(11, scope as y.a1_2, extra as y.h2_2))
    }

    private suspend fun runScrollBlock(scope: Any?) {
        val node = argument as y.h2_2
        // The scope is stored on the node before the block runs, so code that reads it from the
        // node during the block sees this scope.
        node.k = scope as y.o1_2
        (extra as suspend (y.f2_2) -> Unit).invoke(node.l)
    }

    private suspend fun notifyPress() {
        (receiver as lf.q_2).d(argument as y.g1_2, c2.b_2((extra as r2.w_2).c))
    }

    /**
     * join waits until the job has finished, even if it was cancelled. If the joining coroutine is
     * itself cancelled, join throws and the block never runs.
     */
    private suspend fun runAfterJoin(scope: Any?) {
        (argument as Job).join()
        (extra as suspend CoroutineScope.() -> Unit).invoke(scope as CoroutineScope)
    }

    private suspend fun markMessagesRead() {
        val viewModel = extra as ChatViewModel
        val state = viewModel.state
        var messageId = argument as String?
        if (messageId == null || messageId == viewModel.lastReadMessageId) return
        // For example, marking m5 while m6 and m7 arrive: after success lastReadMessageId is m5
        // and the last message is m7, so m7 is marked next, and the loop then ends because m7
        // equals lastReadMessageId.
        while (true) {
            when (val result = viewModel.chats.markRead(viewModel.threadId, messageId)) {
                is ApiSuccess -> {
                    viewModel.lastReadMessageId = messageId
                    state.update {
                        it.copy(thread = it.thread?.copy(unreadCount = (result.value as ChatReadResult).unreadCount))
                    }
                    // Messages that arrived in the meantime are marked as read too.
                    messageId = state.value.messages.lastOrNull()?.id
                    if (messageId == null || messageId == viewModel.lastReadMessageId) return
                }
                is ApiFailure -> {
                    val error = result.error
                    // Unauthorized clears the banner instead of setting an error.
                    if (error is Unauthorized) {
                        state.update { it.copy(banner = null) }
                    } else {
                        state.update { it.copy(error = error) }
                    }
                    // Every failure ends the loop without changing lastReadMessageId, so a later
                    // call retries the same id.
                    return
                }
            }
        }
    }

    private suspend fun openAttachment() {
        val viewModel = argument as ChatViewModel
        val attachment = extra as ChatAttachment
        val state = viewModel.state
        // downloadingAttachmentId marks the attachment in progress, and each of the three outcomes
        // below sets it back to null.
        state.update { it.copy(error = null, downloadingAttachmentId = attachment.id) }
        val stream = when (val download = viewModel.chats.downloadAttachment(viewModel.threadId, attachment.id)) {
            is ApiFailure -> {
                state.update { it.copy(downloadingAttachmentId = null) }
                viewModel.showError(download.error, true)
                return
            }
            is ApiSuccess -> download.value as InputStream
        }
        // use closes the download stream once the save returns, including when it throws.
        val saved = stream.use {
            // The save runs on Dispatchers.IO through a StorageTask (kind 13) built from the
            // files, the attachment and the stream, and it yields an ApiResult.
            withContext(Dispatchers.IO, StorageTask(viewModel.files, attachment, it, null, 13)) as ApiResult
        }
        when (saved) {
            is ApiFailure -> {
                state.update { it.copy(downloadingAttachmentId = null) }
                viewModel.showError(saved.error, true)
            }
            is ApiSuccess -> state.update {
                val uri = saved.value as Uri
                val mime = attachment.mime.ifBlank { "*/*" }
                it.copy(downloadingAttachmentId = null, attachmentToOpen = AttachmentToOpen(uri, mime))
            }
        }
    }

    private suspend fun emitProduced(scope: Any?) {
        (argument as FlowCollector<Any?>).emitAll((extra as yf.e_2).i(scope as CoroutineScope))
    }

    private suspend fun syncObservedTables(connection: Any?) {
        val transactor = connection as z5.x1_2
        if (transactor.d()) return
        val tracker = extra as z5.h2_2
        val states = tracker.h
        val syncLock = states.e
        // The outer lock serializes whole sync passes, while states.a guards only the reading and
        // updating of the arrays.
        syncLock.lock()
        try {
            states.f = true
            // Collects which tables changed their observed state since the last sync.
            val tablesToSync: Array<z5.j0_2?>?
            states.a.lock()
            try {
                // The arrays are compared only when the flag is set, and the flag is cleared under
                // the lock, so a sync request raised after this point is handled by a later pass.
                if (states.d) {
                    states.d = false
                    val count = states.b.size
                    val changes = arrayOfNulls<z5.j0_2>(count)
                    var changed = false
                    for (index in 0 until count) {
                        // For example, counts [2, 0, 1] against last states [true, true, false]
                        // give NO_OP, REMOVE, ADD, and changed becomes true.
                        val observed = states.b[index] > 0L
                        changes[index] = if (observed != states.c[index]) {
                            states.c[index] = observed
                            changed = true
                            if (observed) z5.j0_2.ADD else z5.j0_2.REMOVE
                        } else {
                            z5.j0_2.NO_OP
                        }
                    }
                    // When no table changed, null is stored, so no transaction is opened below.
                    tablesToSync = if (changed) changes else null
                } else {
                    tablesToSync = null
                }
            } finally {
                states.a.unlock()
            }
            try {
                // The return still runs both finally blocks, so states.f is reset and the outer
                // lock is released.
                if (tablesToSync == null || tablesToSync.isEmpty()) return
                // The collected changes are applied in an IMMEDIATE transaction on the same
                // connection.
                transactor.b(z5.w1_2.IMMEDIATE, z5.g2_2(tablesToSync, tracker, transactor, null))
            } finally {
                states.f = false
            }
        } finally {
            syncLock.unlock()
        }
    }

    private suspend fun saveNote() {
        val viewModel = receiver as ClientsViewModel
        val clients = viewModel.clients
        val result = safeApiCall(
            clients.dispatcher,
            ClientNoteRequest(clients, argument as String, extra as String, UUID.randomUUID().toString(), null, 0)
        )
        val state = viewModel.state
        when (result) {
            is ApiSuccess -> {
                state.update { it.copy(isSavingNote = false, noteDraft = null) }
                // The reload runs in viewModelScope and is not tied to this coroutine.
                viewModel.viewModelScope.launch(block = ClientsReloadTask(viewModel, null, 1))
            }
            is ApiFailure -> state.update {
                val error = result.error
                // On Unauthorized no noteError is set. On every failure noteDraft is kept, so the
                // typed text is not lost.
                if (error == Unauthorized) {
                    it.copy(isSavingNote = false)
                } else {
                    it.copy(isSavingNote = false, noteError = formErrorOf(error))
                }
            }
        }
    }

    private suspend fun resetScrollOnFilterChange() {
        val state = receiver as ClientsState
        val lastFilter = argument as MutableState<Pair<ClientTab, String>>
        val filter = Pair(state.tab, state.query)
        // Only a change in tab or query calls k(0) on extra, and the same pair seen again does
        // nothing.
        if (lastFilter.value != filter) {
            lastFilter.value = filter
            (extra as c0.k0_2).k(0)
        }
    }

    private suspend fun saveClient() {
        val form = receiver as ClientForm
        val viewModel = argument as ClientsViewModel
        // The key comes from the caller, so the caller decides whether a retry repeats the same
        // request.
        val requestKey = extra as String
        val clients = viewModel.clients
        val clientId = form.clientId
        // With a clientId the client is updated with name, comment and discount. Without one a
        // client is created with name, phone and comment.
        val result = if (clientId != null) {
            safeApiCall(
                clients.dispatcher,
                ClientUpdateRequest(clients, clientId, form.name, form.comment, form.discount, requestKey, null)
            )
        } else {
            safeApiCall(
                clients.dispatcher,
                ClientCreateRequest(clients, form.name, form.phone, form.comment, requestKey, null, 5)
            )
        }
        val state = viewModel.state
        when (result) {
            is ApiSuccess -> {
                state.update {
                    it.copy(
                        client = it.client?.let { client -> applyCard(client, result.value as ClientCard) },
                        isSavingClient = false,
                        clientForm = null
                    )
                }
                viewModel.viewModelScope.launch(block = ClientsReloadTask(viewModel, null, 1))
            }
            is ApiFailure -> state.update {
                // The error is attached to the open form and the form stays open. A form that is
                // already closed stays null.
                it.copy(isSavingClient = false, clientForm = it.clientForm?.copy(error = formErrorOf(result.error)))
            }
        }
    }
}
