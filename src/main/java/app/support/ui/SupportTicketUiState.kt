/*
 * Immutable snapshot of the support ticket screen that TicketViewModel replaces through copy;
 * error holds page-load failures and actionError holds failures of user actions.
 */
package app.support.ui

import app.britera.state.ErrorInfo
import com.fenveza.core.model.SupportMessage
import com.fenveza.core.model.SupportTicket

data class SupportTicketUiState(
    val loading: Boolean,
    val ticket: SupportTicket?,
    val messages: List<SupportMessage>,
    val hasEarlier: Boolean,
    val loadingEarlier: Boolean,
    val error: ErrorInfo?,
    val actionError: ErrorInfo?,
    val replyText: String,
    val dialog: ActionKind,
    val submitting: Boolean,
    val loggedOut: Boolean,
)
