/*
 * Holds one immutable snapshot of the membership screen: the loaded request, the current step and
 * draft, progress flags, errors and per-field messages keyed by string.
 */
package app.membership

import app.britera.state.ErrorInfo
import com.fenveza.core.model.MembershipDraft
import com.fenveza.core.model.MembershipRequest

data class MembershipUiState(
    val loading: Boolean,
    val request: MembershipRequest?,
    val step: MembershipStep,
    val draft: MembershipDraft,
    val editing: Boolean,
    val submitting: Boolean,
    val error: ErrorInfo?,
    val actionError: ErrorInfo?,
    val fieldErrors: Map<String, String>,
    val loggedOut: Boolean,
    val approved: Boolean,
    val unavailable: Boolean
)
