/*
 * Holds one chat thread screen's state in a single flow and changes it only through copies. It
 * covers loading and paging messages, sending text with an optional uploaded file, downloading and
 * opening attachments, archiving, reporting and marking messages read. Each long action runs in
 * viewModelScope and keeps its Job in a field. That field lets a repeat be skipped while one is
 * active, or cancelled before a new one starts. Failures go through handleChatError, which marks
 * the user logged out on an expired session and otherwise fills actionError or error. A send that
 * fails with a network error is queued in the outbox and shown as a pending local message.
 */
package app.chat

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.messaging.y_2
import com.fenveza.core.model.ChatMessage
import com.fenveza.core.model.ChatThread
import com.fenveza.core.model.ComplaintReason
import com.fenveza.core.model.OutboxChatSendPayload
import app.ui.content.PhotoStreamWriter
import app.remote.ChatRepository
import app.remote.ComplaintService
import app.remote.OutboxRepository
import app.remote.Stoppable
import app.britera.state.ErrorInfo
import app.error.ApiErrorUtils.isNetworkError
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.fenveza.core.model.ChatReadResult
import java.util.UUID
import app.britera.state.Failure
import app.britera.state.NoAccessError
import app.britera.state.NotFoundError
import app.britera.state.SessionExpiredError
import app.britera.state.Success
import app.annotation.ScreenModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashSet
import java.util.Locale

@ScreenModel
@HiltViewModel
class ChatThreadsViewModel @Inject constructor(
    val repository: ChatRepository,
    val complaintsRepository: ComplaintService,
    val outboxRepository: OutboxRepository,
    val outboxSyncTrigger: Stoppable,
    val ioDispatcher: PhotoStreamWriter,
    val mainDispatcher: PhotoStreamWriter,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * A missing key gives an empty id, and reloadMessages treats a blank id as a thread that does
     * not exist.
     */
    val threadId: String = savedStateHandle.get<String>("threadId") ?: ""
    /**
     * The screen starts loading, with empty message and pending lists, an empty draft and SPAM as
     * the report reason. The arguments are positional, so they must follow the ChatThreadUiState
     * constructor order.
     */
    val _state = MutableStateFlow(
        ChatThreadUiState(
            true, emptyList(), emptyList(), null, null, false, null, null, false, "", false, false, false, 2000,
            null, false, false, false, false, ComplaintReason.SPAM, "", null, null, false, false, null, null, false,
            false, null, System.currentTimeMillis()
        )
    )
    /**
     * state returns the mutable flow itself, while uiState wraps the same flow read-only, so both
     * always show the same value.
     */
    val state: MutableStateFlow<ChatThreadUiState> get() = _state
    val uiState: StateFlow<ChatThreadUiState> = _state.asStateFlow()
    /**
     * It is set up once with the repository and ioDispatcher, and uploadAttachment and send read
     * and clear its state across calls.
     */
    val outboxSender = y_2().apply {
        i = repository
        j = ioDispatcher
    }
    var isReloadPending = false
    var reloadJob: Job? = null
    var initialLoadJob: Job? = null
    var refreshJob: Job? = null
    var subscriptionJob: Job? = null
    var pendingJob: Job? = null
    var loadOlderJob: Job? = null
    var complaintJob: Job? = null
    var attachmentJob: Job? = null
    var typingJob: Job? = null
    var draftSaveJob: Job? = null
    var isSyncing = false
    var sendJob: Job? = null
    var readMarkJob: Job? = null
    /**
     * This is the newest id the server has accepted as read. markReadIfNeeded and markMessagesRead
     * stop at it, so the same id is not sent twice.
     */
    var lastReadMessageId: String? = null
    var draftText: String? = null
    /**
     * This is the idempotency key of the complaint being filed. openReport clears it, and
     * submitReport creates one only when it is null, so a retried submit sends the same key.
     */
    var complaintMessageId: String? = null
    init {
        // The first load starts when the view model is created, so the screen needs no explicit
        // call.
        reloadMessages()
    }
    /**
     * Queues a text-only message under the kind chat.send, keyed by the client message id. On
     * success the message shows at the head of pendingMessages with the id "local:" plus that id.
     * Its timestamp is ISO-8601 with an offset, formatted in the US locale.
     */
    private suspend fun sendLocalMessage(text: String, clientMessageId: String) {
        val payload = outboxRepository.json.encodeToString(
            OutboxChatSendPayload.serializer(),
            OutboxChatSendPayload(threadId, text, clientMessageId, null)
        )
        when (val result = outboxRepository.enqueue("chat.send", payload, clientMessageId)) {
            is Success -> {
                draftText = null
                _state.update { current ->
                    val createdAt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).format(Date())
                    current.copy(
                        pendingMessages = listOf(
                            ChatMessage(
                                id = "local:$clientMessageId",
                                threadId = threadId,
                                text = text,
                                isMine = true,
                                clientMessageId = clientMessageId,
                                createdAt = createdAt
                            )
                        ) + current.pendingMessages,
                        actionError = null,
                        draft = "",
                        sending = false,
                        nowMillis = System.currentTimeMillis()
                    )
                }
                // The sync trigger runs after the state update, so the pending message is already
                // on screen when the outbox starts sending.
                outboxSyncTrigger.perform()
            }
            is Failure -> {
                // On an enqueue failure the draft stays, and the error appears as an action error.
                _state.update { it.copy(sending = false) }
                handleChatError(result.error, true)
            }
        }
    }
    // A quiet reload of the latest page; the messages on screen stay until it answers.
    suspend fun refreshThread(force: Boolean = false) {
        ChatRefreshTask(this, 1).run()
    }
    /**
     * Returns the attachment id, or null on any failure. uploadingAttachment is reset on every
     * path.
     */
    private suspend fun uploadAttachment(attachment: PickedAttachment): Long? {
        _state.update { it.copy(uploadingAttachment = true) }
        // Reuses the id of the last upload when the same attachment is sent again
        val cachedId = outboxSender.k as Long?
        val result = if (cachedId != null && (outboxSender.h as String?) == attachment.uri.toString()) {
            Success(cachedId)
        } else {
            outboxSender.I(threadId, attachment)
        }
        return when (result) {
            is Failure -> {
                _state.update { it.copy(uploadingAttachment = false) }
                val error = result.error
                // NoAccessError turns attachments off for this screen and drops the picked file,
                // instead of showing the generic error path.
                if (error is NoAccessError) {
                    _state.update {
                        it.copy(
                            actionError = fileSource("\u0412\u043b\u043e\u0436\u0435\u043d\u0438\u044f \u0432 \u0447\u0430\u0442\u0435 \u043e\u0442\u043a\u043b\u044e\u0447\u0435\u043d\u044b"),
                            pendingAttachment = null,
                            attachmentsDisabled = true
                        )
                    }
                    // Returning here keeps handleChatError from replacing the message set just
                    // above.
                    return null
                }
                handleChatError(error, true)
                null
            }
            is Success -> {
                _state.update { it.copy(uploadingAttachment = false) }
                // The cast passes a null value through as null, and send treats that as a failed
                // upload.
                result.value as Long?
            }
        }
    }
    /**
     * showActionError picks where the error goes. true keeps the loaded content and fills
     * actionError. false clears loading and loadingMore and sets the screen-level error.
     * SessionExpiredError ignores the flag and only sets loggedOut, leaving any earlier error in
     * place.
     */
    fun handleChatError(error: ErrorInfo, showActionError: Boolean) {
        if (error is SessionExpiredError) {
            _state.update { it.copy(loading = false, loggedOut = true) }
            return
        }
        _state.update { current ->
            if (showActionError) {
                current.copy(actionError = error)
            } else {
                current.copy(loading = false, error = error, loadingMore = false)
            }
        }
    }
    fun reloadMessages() {
        if (threadId.isBlank()) {
            _state.update { it.copy(loading = false, error = NotFoundError) }
            return
        }
        // All three running jobs are cancelled before new ones are launched, so an older run
        // cannot keep writing state beside the new one.
        subscriptionJob?.cancel()
        refreshJob?.cancel()
        reloadJob?.cancel()
        reloadJob = viewModelScope.launch { ChatRefreshTask(this@ChatThreadsViewModel, 0).run() }
        _state.update { it.copy(loading = true, error = null) }
        isReloadPending = false
        subscriptionJob = viewModelScope.launch { ChatRefreshTask(this@ChatThreadsViewModel, 1).run() }
    }
    fun markReadIfNeeded(thread: ChatThread?, force: Boolean) {
        // A null thread counts as zero unread, so only force can mark it.
        val unreadCount = thread?.unreadCount ?: 0
        // Messages are newest first, so the newest is the first one.
        val id = _state.value.messages.firstOrNull()?.id
        // Nothing is sent when no messages are loaded or the newest id is already marked. For
        // example, unreadCount 0 without force does nothing.
        if ((force || unreadCount > 0) && id != null && id != lastReadMessageId) {
            val job = readMarkJob
            // At most one read-mark job runs at a time, and a call during it is dropped. The
            // running loop in markMessagesRead picks up newer messages itself.
            if (job == null || !job.isActive) {
                readMarkJob = viewModelScope.launch { markMessagesRead(id) }
            }
        }
    }
    /**
     * Any send is cancelled outright. The pending job is cancelled only when no sync is marked
     * running. While isSyncing is true, the job is detached and left to finish, and the flag is
     * cleared.
     */
    fun resetPendingJobs() {
        sendJob?.cancel()
        sendJob = null
        if (!isSyncing) {
            pendingJob?.cancel()
            pendingJob = null
            return
        }
        isSyncing = false
        val job = pendingJob
        pendingJob = null
        // Joining inside a new coroutine waits for the detached job without blocking the caller
        // and without cancelling it.
        viewModelScope.launch { job?.join() }
    }
    /** Retry: the thread from the start. */
    fun load() = reloadMessages()

    /** Older messages after the last one shown; only messages not shown yet are added. */
    fun loadMore() {
        // A null cursor means there is nothing older to fetch.
        val cursor = _state.value.nextCursor ?: return
        // This check is skipped during a full load or while a page request is still running, so
        // one cursor is not fetched twice.
        if (_state.value.loading || loadOlderJob?.isActive == true) return
        _state.update { it.copy(loadingMore = true) }
        loadOlderJob = viewModelScope.launch {
            when (val result = repository.fetchMessages(threadId, before = cursor)) {
                is Success -> _state.update { current ->
                    val knownIds = current.messages.mapTo(LinkedHashSet()) { it.id }
                    current.copy(
                        messages = current.messages + result.value.items.filter { it.id !in knownIds },
                        nextCursor = result.value.nextCursor,
                        loadingMore = false,
                    )
                }
                is Failure -> {
                    _state.update { it.copy(loadingMore = false) }
                    handleChatError(result.error, true)
                }
            }
        }
    }

    fun dismissActionError() = _state.update { it.copy(actionError = null) }

    fun onDraftChange(text: String) = _state.update { it.copy(draft = text) }

    /**
     * Sends the draft with the picked file, uploaded first; without its id the message is not sent.
     * Without a connection a text goes to the outbox (chat.send) and shows as sending until the
     * thread reads it back from the server.
     */
    fun send() {
        val current = _state.value
        // canSend decides whether anything is sent, judged on the state read once above.
        if (!current.canSend) return
        // Only the sent text is trimmed. The draft in state stays as typed until a send succeeds.
        val text = current.draft.trim()
        // One client id serves both the direct send and the outbox fallback. A queued message
        // therefore carries the id that removePendingDuplicates later matches against confirmed
        // messages.
        val clientMessageId = UUID.randomUUID().toString()
        _state.update { it.copy(sending = true, actionError = null) }
        sendJob = viewModelScope.launch {
            // The file comes from the snapshot taken at the start, so removing it after send began
            // does not stop it being uploaded.
            val attachment = current.pendingAttachment
            val attachmentId = attachment?.let { uploadAttachment(it) }
            // A picked file whose upload failed stops the send, because uploadAttachment has
            // already shown the error.
            if (attachment != null && attachmentId == null) {
                _state.update { it.copy(sending = false) }
                return@launch
            }
            when (val result = repository.sendMessage(threadId, text, clientMessageId, attachmentId)) {
                is Success -> {
                    draftText = null
                    // The sent file is not attached to the next message.
                    outboxSender.k = null
                    outboxSender.h = null
                    _state.update {
                        it.copy(
                            messages = listOf(result.value) + it.messages,
                            draft = "",
                            pendingAttachment = null,
                            sending = false,
                            nowMillis = System.currentTimeMillis(),
                        )
                    }
                }
                is Failure -> if (isNetworkError(result.error)) {
                    sendLocalMessage(text, clientMessageId)
                } else {
                    _state.update { it.copy(sending = false) }
                    handleChatError(result.error, true)
                }
            }
        }
    }

    /** The picked file (its name, size and type) waits under the draft until it is sent or removed. */
    suspend fun prepareAttachment(uri: Uri) {
        // The file's details are read on Dispatchers.IO. The result replaces any earlier picked
        // file and clears the action error.
        val picked = withContext(Dispatchers.IO) { mainDispatcher.describe(uri) }
        _state.update { it.copy(pendingAttachment = picked, actionError = null) }
    }

    fun onRemoveAttachment() = _state.update { it.copy(pendingAttachment = null) }

    /**
     * Downloads a message's attachment and keeps it in the cache; the screen then opens it in
     * another app (openAttachment). openingAttachmentId is cleared on every outcome.
     */
    fun openAttachment(attachmentId: String) {
        // Only attachments of loaded messages can be opened, and an unknown id does nothing.
        val attachment = _state.value.messages.firstNotNullOfOrNull { it.attachment?.takeIf { file -> file.id == attachmentId } } ?: return
        _state.update { it.copy(actionError = null, openingAttachmentId = attachment.id) }
        viewModelScope.launch {
            val stream = when (val download = repository.downloadAttachment(threadId, attachment.id)) {
                is Failure -> {
                    _state.update { it.copy(openingAttachmentId = null) }
                    handleChatError(download.error, true)
                    return@launch
                }
                is Success -> download.value
            }
            // The downloaded stream is stored on Dispatchers.IO, off the caller's thread.
            when (val saved = withContext(Dispatchers.IO) { mainDispatcher.storeAttachment(attachment, stream) }) {
                is Failure -> {
                    _state.update { it.copy(openingAttachmentId = null) }
                    handleChatError(saved.error, true)
                }
                is Success -> _state.update {
                    it.copy(openingAttachmentId = null, openAttachment = ChatOpenAttachment(saved.value, attachment.mime.ifBlank { "*/*" }))
                }
            }
        }
    }

    /** Opens a downloaded attachment in another app; without one that can show it, says so. */
    fun showAttachment(context: Context, request: ChatOpenAttachment) {
        // The read grant lets the receiving app open the stored file through its uri.
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(request.uri, request.mimeType).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // startActivity throws when no app can handle the intent, and runCatching routes that to
        // the error branch. Both branches clear openAttachment, so one request is shown only once.
        if (runCatching { context.startActivity(intent) }.isFailure) {
            _state.update { it.copy(actionError = fileSource("Нет приложения для просмотра файла"), openAttachment = null) }
        } else {
            _state.update { it.copy(openAttachment = null) }
        }
    }

    /** Archives the thread, or brings it back; an archived thread is left (archiveDone). */
    fun toggleArchive() {
        val thread = _state.value.thread ?: return
        // A toggle is ignored with no thread loaded or while one is still running.
        if (_state.value.archiving) return
        val archived = !thread.archived
        // The previous action error is cleared, so only this request's outcome is shown.
        _state.update { it.copy(actionError = null, archiving = true) }
        viewModelScope.launch {
            when (val result = repository.setArchived(threadId, archived)) {
                is Success -> _state.update {
                    it.copy(
                        thread = it.thread?.copy(archived = result.value.archived),
                        archiving = false,
                        archiveDone = result.value.archived,
                    )
                }
                is Failure -> {
                    _state.update { it.copy(archiving = false) }
                    handleChatError(result.error, true)
                }
            }
        }
    }

    /** A new complaint gets a new idempotency key; a retry of the same one reuses it. */
    fun openReport() {
        complaintMessageId = null
        _state.update {
            it.copy(reportOpen = true, reportComment = "", reportFieldError = null, reportFailure = null, reportSubmitted = false)
        }
    }

    fun dismissReport() {
        // The dialog cannot be closed while a complaint is being sent.
        if (_state.value.reporting) return
        _state.update { it.copy(reportOpen = false) }
    }

    fun onReportReasonChange(reason: ComplaintReason) = _state.update { it.copy(reportReason = reason) }

    /**
     * Editing the comment clears its field error.
     */
    fun onReportCommentChange(comment: String) = _state.update { it.copy(reportComment = comment, reportFieldError = null) }

    fun submitReport() {
        val current = _state.value
        // No new submit starts while one is in flight or after one succeeded.
        if (current.reporting || current.reportSubmitted) return
        val key = complaintMessageId ?: UUID.randomUUID().toString().also { complaintMessageId = it }
        // The snapshot taken above is handed on, not a fresh read of the state.
        complaintJob = viewModelScope.launch { ChatThreadEffect.submitReport(this@ChatThreadsViewModel, current, threadId, key) }
    }

    /**
     * Marks the thread read through [firstId]. Messages that arrived meanwhile are marked too: the
     * loop ends when nothing newer exists or a call fails.
     */
    private suspend fun markMessagesRead(firstId: String) {
        var messageId: String? = firstId
        // For example, marking m5 succeeds while m6 has arrived, so m6 is sent next. The loop
        // stops once the head is still m6.
        while (messageId != null && messageId != lastReadMessageId) {
            when (val result = repository.markRead(threadId, messageId)) {
                is Success -> {
                    lastReadMessageId = messageId
                    // The unread count comes from the server's answer, not from counting locally.
                    _state.update { it.copy(thread = it.thread?.copy(unreadCount = (result.value as ChatReadResult).unreadCount)) }
                    messageId = _state.value.messages.firstOrNull()?.id
                }
                is Failure -> {
                    // An expired session sets no error here; the next load reports it.
                    if (result.error !is SessionExpiredError) _state.update { it.copy(error = result.error) }
                    return
                }
            }
        }
    }

    companion object {
        // Drops pending messages whose client id already appears among the confirmed ones
        fun List<ChatMessage>.removePendingDuplicates(confirmed: List<ChatMessage>): List<ChatMessage> {
            if (isEmpty()) {
                return this
            }
            // Empty client ids are left out, so they never match a pending message.
            val computed = confirmed.mapNotNull { it.clientMessageId?.takeIf { id -> id.isNotEmpty() } }
                .toCollection(LinkedHashSet())
            if (computed.isEmpty()) return this
            return filter { message ->
                val clientMessageId = message.clientMessageId
                // Pending messages without a client id are always kept. For example, pending x and
                // y with a confirmed y leaves only x.
                clientMessageId == null || !computed.contains(clientMessageId)
            }
        }
    }
}
