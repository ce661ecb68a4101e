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
import app.sync.ContinuationTask
import app.bookings.StateUpdateCoroutine
import app.britera.state.ErrorInfo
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
    val ioDispatcher: PhotoStreamWriter,
    val mainDispatcher: PhotoStreamWriter,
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
    val state: StateFlow<ChatThreadUiState> = _state.asStateFlow()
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
                                outgoing = true,
                                clientMessageId = clientMessageId,
                                createdAt = createdAt
                            )
                        ) + current.pendingMessages,
                        actionError = null,
                        inputText = "",
                        isSending = false,
                        lastUpdatedAtMillis = System.currentTimeMillis()
                    )
                }
                outboxSyncTrigger.reportFullyDrawn()
            }
            is Failure -> {
                _state.update { it.copy(isSending = false) }
                // Send failures go to actionError, so the loaded thread stays on screen.
                handleChatError(result.error, true)
            }
        }
    }
    private suspend fun refreshThread(force: Boolean) {
        val result = repository.refreshThread(threadId, force)
        if (result is Failure && result.error is SessionExpiredError) {
            _state.update { it.copy(isSending = false) }
        }
    }
    /**
     * Returns the attachment id, or null on any failure. isUploadingAttachment is reset on every
     * path.
     */
    private suspend fun uploadAttachment(attachment: ChatAttachment): Long? {
        _state.update { it.copy(isUploadingAttachment = true) }
        // Reuses the id of the last upload when the same attachment is sent again
        val cachedId = outboxSender.k as Long?
        val result = if (cachedId != null && (outboxSender.h as String?) == attachment.value.toString()) {
            Success(cachedId)
        } else {
            outboxSender.I(threadId, attachment)
        }
        return when (result) {
            is Failure -> {
                _state.update { it.copy(isUploadingAttachment = false) }
                val error = result.error
                // NoAccessError turns attachments off for this screen and closes the picker,
                // instead of showing the generic error path.
                if (error is NoAccessError) {
                    _state.update {
                        it.copy(
                            actionError = ChatErrorFactory.fromMessage("\u0412\u043b\u043e\u0436\u0435\u043d\u0438\u044f \u0432 \u0447\u0430\u0442\u0435 \u043e\u0442\u043a\u043b\u044e\u0447\u0435\u043d\u044b"),
                            isAttachmentPickerVisible = false,
                            attachmentsDisabled = true
                        )
                    }
                    return null
                }
                handleChatError(error, true)
                null
            }
            is Success -> {
                _state.update { it.copy(isUploadingAttachment = false) }
                result.value as Long?
            }
        }
    }
    /**
     * Session expiry wins in both modes and sets neither error field. With showActionError the
     * content stays and only actionError is set. Otherwise loading ends and the screen-level error
     * is shown.
     */
    fun handleChatError(error: ErrorInfo, showActionError: Boolean) {
        if (error is SessionExpiredError) {
            _state.update { it.copy(isLoading = false, isRefreshing = false, isSessionExpired = true) }
            return
        }
        _state.update { current ->
            if (showActionError) {
                current.copy(actionError = error)
            } else {
                current.copy(isLoading = false, error = error, isLoadingMore = false)
            }
        }
    }
    fun reloadMessages() {
        if (threadId.isBlank()) {
            _state.update { it.copy(isLoading = false, error = NotFoundError) }
            return
        }
        // Earlier load and subscription jobs are cancelled first, so an older run cannot write
        // into state alongside the new one.
        subscriptionJob?.cancel()
        refreshJob?.cancel()
        reloadJob?.cancel()
        reloadJob = viewModelScope.launch(block = ChatThreadsJobBlock(this, null, 0))
        _state.update { it.copy(isLoading = true, isRefreshing = false, error = null) }
        isReloadPending = false
        subscriptionJob = viewModelScope.launch(block = ChatThreadsJobBlock(this, null, 1))
    }
    /**
     * Marks read only when forced or there are unread messages, a last message exists, and it
     * differs from the one last marked. An active readMarkJob is never started twice.
     */
    fun markReadIfNeeded(thread: ChatThread?, force: Boolean) {
        val unreadCount = thread?.unreadCount ?: 0
        val id = _state.value.messages.lastOrNull()?.id
        if ((force || unreadCount > 0) && id != null && id != lastReadMessageId) {
            val job = readMarkJob
            if (job == null || !job.isActive) {
                readMarkJob = viewModelScope.launch(block = StateUpdateCoroutine(id, this, null, 23))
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
        viewModelScope.launch(block = ContinuationTask(job, this, null, 16))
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
