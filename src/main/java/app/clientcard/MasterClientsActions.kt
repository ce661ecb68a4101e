package app.clientcard

import com.fenveza.core.model.MasterClient
import com.fenveza.core.model.MasterClientMatch

/**
 * Callbacks for the clients list, client card, card editor, match and merge dialogs. Being a data
 * class, two instances are equal only when every callback is equal; function references compare
 * by receiver and name. onBack is the only nullable callback.
 */
data class MasterClientsActions(
    val onBack: (() -> Unit)?,
    val onRetry: () -> Unit,
    val onQueryChange: (String) -> Unit,
    val onFilterChange: (ClientFilter) -> Unit,
    val onOpenClient: (MasterClient) -> Unit,
    val onCloseClient: () -> Unit,
    val onRetryCard: () -> Unit,
    val onToggleHistory: () -> Unit,
    val onOpenBooking: (String) -> Unit,
    val onNoteChange: (String) -> Unit,
    val onReasonChange: (String) -> Unit,
    val onSaveNote: () -> Unit,
    val onToggleBlocked: () -> Unit,
    val onOpenCreateCard: () -> Unit,
    val onEditCard: (MasterClient) -> Unit,
    val onCloseCardEditor: () -> Unit,
    val onCardNameChange: (String) -> Unit,
    val onCardPhoneChange: (String) -> Unit,
    val onCardNoteChange: (String) -> Unit,
    val onSaveCard: () -> Unit,
    val onOpenMatches: () -> Unit,
    val onCloseMatches: () -> Unit,
    val onMatchFilterChange: (ClientSelection) -> Unit,
    val onRetryMatches: () -> Unit,
    val onRequestConfirmMatch: (MasterClientMatch) -> Unit,
    val onDismissConfirmMatch: () -> Unit,
    val onConfirmMatch: () -> Unit,
    val onRejectMatch: (MasterClientMatch) -> Unit,
    val onRequestClaimCode: (MasterClientMatch) -> Unit,
    val onNewClaimCode: () -> Unit,
    val onDismissClaimCode: () -> Unit,
    val onOpenMerge: () -> Unit,
    val onSelectMergeTarget: (MasterClient) -> Unit,
    val onCloseMerge: () -> Unit,
    val onConfirmMerge: () -> Unit,
    val onDismissPendingQueued: () -> Unit,
    val onDialPhone: (String) -> Unit,
    val onOpenChat: (String) -> Unit
)
