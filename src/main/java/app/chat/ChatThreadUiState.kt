/*
 * Holds the chat thread screen as one immutable snapshot that callers replace through copy, as
 * submitReport does. PendingMessage is only an alias for ChatMessage, so both message lists hold
 * the same type. The derived properties combine several fields to decide whether the chat is
 * enabled and whether sending is allowed.
 */
package app.chat

import app.britera.state.ErrorInfo
import com.fenveza.core.model.ChatMessage
import com.fenveza.core.model.ChatMessage as PendingMessage
import com.fenveza.core.model.ChatThread
import com.fenveza.core.model.ComplaintReason

data class ChatThreadUiState(
    val loading: Boolean,
    val messages: List<ChatMessage>,
    val pendingMessages: List<PendingMessage>,
    val thread: ChatThread?,
    val nextCursor: String?,
    val loadingMore: Boolean,
    val error: ErrorInfo?,
    val actionError: ErrorInfo?,
    val loggedOut: Boolean,
    val draft: String,
    val sending: Boolean,
    val attachmentsAllowed: Boolean,
    val attachmentsDisabled: Boolean,
    val messageMax: Int,
    val pendingAttachment: PickedAttachment?,
    val uploadingAttachment: Boolean,
    val archiving: Boolean,
    val archiveDone: Boolean,
    // Complaint report state.
    val reportOpen: Boolean,
    val reportReason: ComplaintReason,
    val reportComment: String,
    val reportFieldError: String?,
    val reportFailure: ErrorInfo?,
    val reporting: Boolean,
    val reportSubmitted: Boolean,
    val openingAttachmentId: String?,
    val openAttachment: ChatOpenAttachment?,
    val peerTyping: Boolean,
    val fromCache: Boolean,
    val peerReadThroughId: String?,
    val nowMillis: Long,
) {
    /**
     * A null thread or a chatEnabled that is not true both count as disabled.
     */
    val isChatEnabled: Boolean get() = thread?.chatEnabled == true

    val canSend: Boolean
        get() {
            val attachment = pendingAttachment
            // A pending attachment blocks sending when attachments are not allowed, even if there
            // is text. Length is counted in code points, so a surrogate-pair emoji counts as one.
            // Example: with draft "hi", no attachment and messageMax 1, 2 > 1 gives false.
            return isChatEnabled &&
                !sending &&
                !uploadingAttachment &&
                !(attachment != null && !attachmentsAllowed) &&
                (draft.isNotBlank() || attachment != null) &&
                draft.codePointCount(0, draft.length) <= messageMax
        }
}
