package app.chat

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenveza.core.model.ChatMessage
import com.fenveza.core.model.ChatThread
import com.fenveza.core.model.ComplaintReason
import com.fenveza.core.model.OutboxChatSendPayload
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
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * A missing "threadId" becomes an empty id, and reloadMessages then reports NotFoundError
     * instead of starting a load.
     */
    val threadId: String = savedStateHandle.get<String>("threadId") ?: ""
    val _state = MutableStateFlow(
        ChatThreadUiState(
            true, emptyList(), emptyList(), null, null, false, null, null, false, "", false, false, false, 2000,
            null, false, false, false, false, ComplaintReason.SPAM, "", null, null, false, false, null, null, false,
            false, null, System.currentTimeMillis()
        )
    )
    val state: MutableStateFlow<ChatThreadUiState> get() = _state
    val uiState: StateFlow<ChatThreadUiState> = _state.asStateFlow()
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
    var lastReadMessageId: String? = null
    var draftText: String? = null
    var complaintMessageId: String? = null
    init {
        reloadMessages()
    }
    /**
     * The message is stored in the outbox under clientMessageId first. Only on Success is the
     * draft cleared, the optimistic bubble added and the outbox trigger called.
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
                outboxSyncTrigger.perform()
            }
            is Failure -> {
                _state.update { it.copy(sending = false) }
                // Send failures go to actionError, so the loaded thread stays on screen.
                handleChatError(result.error, true)
            }
        }
    }
    // A quiet reload of the latest page; the messages on screen stay until it answers.
    suspend fun refreshThread(force: Boolean) {
        ChatRefreshTask(this, 1).run()
    }
    /**
     * Session expiry wins in both modes and sets neither error field. With showActionError the
     * content stays and only actionError is set. Otherwise loading ends and the screen-level error
     * is shown.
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
        // Earlier load and subscription jobs are cancelled first, so an older run cannot write
        // into state alongside the new one.
        subscriptionJob?.cancel()
        refreshJob?.cancel()
        reloadJob?.cancel()
        reloadJob = viewModelScope.launch { ChatRefreshTask(this@ChatThreadsViewModel, 0).run() }
        _state.update { it.copy(loading = true, error = null) }
        isReloadPending = false
        subscriptionJob = viewModelScope.launch { ChatRefreshTask(this@ChatThreadsViewModel, 1).run() }
    }
    /**
     * Marks read only when forced or there are unread messages, a last message exists, and it
     * differs from the one last marked. An active readMarkJob is never started twice.
     */
    fun markReadIfNeeded(thread: ChatThread?, force: Boolean) {
        val unreadCount = thread?.unreadCount ?: 0
        // Messages are newest first, so the newest is the first one.
        val id = _state.value.messages.firstOrNull()?.id
        if ((force || unreadCount > 0) && id != null && id != lastReadMessageId) {
            val job = readMarkJob
            if (job == null || !job.isActive) {
                readMarkJob = viewModelScope.launch { markMessagesRead(id) }
            }
        }
    }
    /**
     * With no sync in progress the pending job is simply cancelled. During a sync it is handed to
     * a ContinuationTask instead, and isSyncing is cleared first.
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
        viewModelScope.launch { job?.join() }
    }
    /** Retry: the thread from the start. */
    fun load() = reloadMessages()

    /** Older messages after the last one shown; only messages not shown yet are added. */
    fun loadMore() {
        val cursor = _state.value.nextCursor ?: return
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

    /**
     * The screen came back (from the peer's profile, another app): the latest page is read again,
     * unless the first load has not finished or a refresh is running.
     */
    fun onScreenShown() {
        if (threadId.isBlank() || !isReloadPending) return
        val job = refreshJob
        if (job == null || !job.isActive) {
            refreshJob = viewModelScope.launch { refreshThread(false) }
        }
    }

    fun onScreenHidden() {
        refreshJob?.cancel()
    }

    fun dismissActionError() = _state.update { it.copy(actionError = null) }

    fun onDraftChange(text: String) = _state.update { it.copy(draft = text) }

    /**
     * Sends the draft. Without a connection the message goes to the outbox (chat.send) and shows
     * as sending until the thread reads it back from the server.
     */
    fun send() {
        val current = _state.value
        if (!current.canSend) return
        val text = current.draft.trim()
        val clientMessageId = UUID.randomUUID().toString()
        _state.update { it.copy(sending = true, actionError = null) }
        sendJob = viewModelScope.launch {
            when (val result = repository.sendMessage(threadId, text, clientMessageId, null)) {
                is Success -> {
                    draftText = null
                    _state.update {
                        it.copy(
                            messages = listOf(result.value) + it.messages,
                            draft = "",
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

    /** Attachments are not served to this app: a picked file turns them off with a notice. */
    fun onAttachmentPicked(uri: Uri?) {
        if (uri == null) return
        _state.update { it.copy(actionError = fileSource("Вложения в чате отключены"), attachmentsDisabled = true) }
    }

    fun onRemoveAttachment() = _state.update { it.copy(pendingAttachment = null) }

    fun openAttachment(attachmentId: String) =
        _state.update { it.copy(actionError = fileSource("Вложения в чате отключены"), attachmentsDisabled = true) }

    /** Opens a downloaded attachment in another app; without one that can show it, says so. */
    fun showAttachment(context: Context, request: ChatOpenAttachment) {
        // The read grant lets the viewing app open the content URI.
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(request.uri, request.mimeType).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (runCatching { context.startActivity(intent) }.isFailure) {
            _state.update { it.copy(error = fileSource("Нет приложения для просмотра файла"), openAttachment = null) }
        } else {
            _state.update { it.copy(openAttachment = null) }
        }
    }

    /** Archives the thread, or brings it back; an archived thread is left (archiveDone). */
    fun toggleArchive() {
        val thread = _state.value.thread ?: return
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
        if (_state.value.reporting) return
        _state.update { it.copy(reportOpen = false) }
    }

    fun onReportReasonChange(reason: ComplaintReason) = _state.update { it.copy(reportReason = reason) }

    fun onReportCommentChange(comment: String) = _state.update { it.copy(reportComment = comment, reportFieldError = null) }

    fun submitReport() {
        val current = _state.value
        if (current.reporting || current.reportSubmitted) return
        val key = complaintMessageId ?: UUID.randomUUID().toString().also { complaintMessageId = it }
        complaintJob = viewModelScope.launch { ChatThreadEffect.submitReport(this@ChatThreadsViewModel, current, threadId, key) }
    }

    /**
     * Marks the thread read through [firstId]. Messages that arrived meanwhile are marked too: the
     * loop ends when nothing newer exists or a call fails.
     */
    private suspend fun markMessagesRead(firstId: String) {
        var messageId: String? = firstId
        while (messageId != null && messageId != lastReadMessageId) {
            when (val result = repository.markRead(threadId, messageId)) {
                is Success -> {
                    lastReadMessageId = messageId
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
            // Null or empty client ids on confirmed messages are ignored. Pending messages with a
            // null id are always kept. For example, pending [a, b, null] with confirmed [b] gives
            // [a, null].
            val computed = confirmed.mapNotNull { it.clientMessageId?.takeIf { id -> id.isNotEmpty() } }
                .toCollection(LinkedHashSet())
            if (computed.isEmpty()) return this
            return filter { message ->
                val clientMessageId = message.clientMessageId
                clientMessageId == null || !computed.contains(clientMessageId)
            }
        }
    }
}
