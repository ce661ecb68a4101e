package app.clientcard

import app.catalog.master.IntentHandler
import app.bookings.StateActionFunction
import app.catalog.ActionReference

/**
 * Callbacks for the clients list, client card, card editor, match and merge dialogs. Being a data
 * class, two instances are equal only when every callback is equal, and ActionFunction compares by
 * identity. onBack is the only nullable callback.
 */
data class MasterClientsActions(
    val onBack: (() -> Unit)?,
    val onRetry: ActionReference,
    val onQueryChange: StateActionFunction,
    val onFilterChange: StateActionFunction,
    val onOpenClient: StateActionFunction,
    val onCloseClient: ActionFunction,
    val onRetryCard: ActionFunction,
    val onToggleHistory: ActionFunction,
    val onOpenBooking: (String) -> Unit,
    val onNoteChange: StateActionFunction,
    val onReasonChange: StateActionFunction,
    val onSaveNote: ActionReference,
    val onToggleBlocked: ActionReference,
    val onOpenCreateCard: ActionReference,
    val onEditCard: StateActionFunction,
    val onCloseCardEditor: ActionReference,
    val onCardNameChange: StateActionFunction,
    val onCardPhoneChange: StateActionFunction,
    val onCardNoteChange: StateActionFunction,
    val onSaveCard: ActionReference,
    val onOpenMatches: ActionReference,
    val onCloseMatches: ActionReference,
    val onMatchFilterChange: StateActionFunction,
    val onRetryMatches: ActionReference,
    val onRequestConfirmMatch: StateActionFunction,
    val onDismissConfirmMatch: ActionFunction,
    val onConfirmMatch: ActionFunction,
    val onRejectMatch: StateActionFunction,
    val onRequestClaimCode: StateActionFunction,
    val onNewClaimCode: ActionFunction,
    val onDismissClaimCode: ActionFunction,
    val onOpenMerge: ActionFunction,
    val onSelectMergeTarget: StateActionFunction,
    val onCloseMerge: ActionFunction,
    val onConfirmMerge: ActionFunction,
    val onDismissPendingQueued: ActionFunction,
    val onDialPhone: IntentHandler,
    val onOpenChat: (String) -> Unit
)
