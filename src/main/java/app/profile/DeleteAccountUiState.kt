package app.profile

import app.britera.state.ErrorInfo
import com.fenveza.core.model.AccountDeletionState

/** The delete-account screen's state (AccountDeletionViewModel). */
data class DeleteAccountUiState(
    val loading: Boolean = true,
    val deletion: AccountDeletionState? = null,
    val error: ErrorInfo? = null,
    val reason: String = "",
    val confirmVisible: Boolean = false,
    val submitting: Boolean = false,
    val actionError: ErrorInfo? = null,
    val deleted: Boolean = false,
)
