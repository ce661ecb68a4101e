package com.fenveza.feature.auth

import app.britera.state.ErrorInfo
import app.remote.PendingLoginApproval

internal data class LoginApprovalUi(
    val busy: Boolean,
    val error: String?,
    val secondsLeft: Int?,
    val expired: Boolean,
    val sessionMissing: Boolean,
    val stale: Boolean,
    val sameDevice: Boolean,
)

/**
 * The dialog's state for [pending] at [nowMillis]: seconds to its expiry, never below zero; an
 * issue counts only when it was reported for this very request.
 */
internal fun approvalUi(
    pending: PendingLoginApproval,
    busy: Boolean,
    error: ErrorInfo?,
    issue: DecisionIssue?,
    nowMillis: Long,
): LoginApprovalUi {
    val code = issue?.takeIf { it.approvalId == pending.approvalId }?.kind
    val secondsLeft = pending.expiresAtEpochSeconds?.let { (it - nowMillis / 1000L).coerceAtLeast(0L).toInt() }
    return LoginApprovalUi(
        busy = busy,
        error = if (code == SessionErrorCode.MISSING_SESSION) {
            "Сессия на этом устройстве истекла. Войдите в аккаунт и повторите подтверждение."
        } else {
            error?.errorMessage()
        },
        secondsLeft = secondsLeft,
        expired = secondsLeft == 0,
        sessionMissing = code == SessionErrorCode.MISSING_SESSION,
        stale = code == SessionErrorCode.STALE_NONCE,
        sameDevice = pending.sameDevice,
    )
}
