/*
 * Builds the UI state for a pending login approval from four inputs: the pending request, an
 * auto-submit flag, a nonce and a reported issue. invoke copies them into a fresh instance bound
 * to the continuation in p6 and runs its body at once, and p5 is never read. The body returns null
 * without a pending request, otherwise a LoginApprovalUi with the remaining seconds, an expired
 * flag, two flags for the issue code and the request's sameDevice value.
 */
package com.fenveza.feature.auth

import app.remote.PendingLoginApproval
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

class SessionRefreshLambda(
    val repository: AuthViewModel,
    p2: Continuation<Any?>?
) : SuspendLambda(6, p2), Function6<Any?, Any?, Any?, Any?, Any?, Any?, Any?> {
    var pending: PendingLoginApproval? = null
    var autoSubmit: Boolean = false
    lateinit var nonce: String
    var issue: DecisionIssue? = null

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?, p6: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val lambda = SessionRefreshLambda(repository, p6 as Continuation<Any?>)
        lambda.pending = p1 as PendingLoginApproval?
        lambda.autoSubmit = p2 as Boolean
        lambda.nonce = p3 as String
        lambda.issue = p4 as DecisionIssue?
        return lambda.invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val pendingLogin = pending
        val autoSubmit = this.autoSubmit
        val nonce = this.nonce
        val issue = this.issue
        if (pendingLogin == null) return null

        // Only an issue reported for this very request counts.
        val code = if (issue != null && issue.requestId == pendingLogin.requestId) issue.code else null
        val allowedKinds = AuthViewModel.allowedKinds

        // Seconds until the approval expires, never below zero.
        var secondsLeft: Int? = null
        val expiresAt = pendingLogin.expiresAt
        if (expiresAt != null) {
            // expiresAt is compared in epoch seconds; for example expiresAt 1000 at 1,005,000 ms
            // gives -5, which becomes 0.
            val left = expiresAt.toLong() - System.currentTimeMillis() / 1000L
            secondsLeft = (if (left < 0L) 0L else left).toInt()
        }
        // A missing expiresAt leaves secondsLeft null, and then the approval never counts as
        // expired.
        val expired = secondsLeft != null && secondsLeft == 0

        return LoginApprovalUi(
            autoSubmit,
            nonce,
            secondsLeft,
            expired,
            code == SessionErrorCode.MISSING_SESSION,
            code == SessionErrorCode.STALE_NONCE,
            pendingLogin.sameDevice
        )
    }
}
