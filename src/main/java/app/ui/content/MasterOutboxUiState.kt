/*
 * Immutable screen state: pending operations, busy and loading flags, an optional dialog, discard
 * target and error.
 */
package app.ui.content

import app.outbox.SessionContext as PendingOperation

data class MasterOutboxUiState(
    val loading: Boolean = false,
    val items: List<PendingOperation> = emptyList(),
    val busy: Boolean = false,
    val dialog: OutboxDialog? = null,
    val pendingDiscardId: String? = null,
    val actionError: String? = null,
)
