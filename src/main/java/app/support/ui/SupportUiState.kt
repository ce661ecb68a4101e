/*
 * Holds one support screen snapshot: paged tickets and their errors, the draft topic and message,
 * send progress, the created ticket id and sign-out.
 */
package app.support.ui

import app.britera.state.ErrorInfo
import com.fenveza.core.model.SupportTicket

data class SupportUiState(
    val loading: Boolean,
    val tickets: List<SupportTicket>,
    val ticketsError: ErrorInfo?,
    val nextCursor: String?,
    val loadingMore: Boolean,
    val moreError: ErrorInfo?,
    val topic: SupportOption?,
    val message: String,
    val submitting: Boolean,
    val submitError: ErrorInfo?,
    val createdTicketId: Int?,
    val loggedOut: Boolean,
)
