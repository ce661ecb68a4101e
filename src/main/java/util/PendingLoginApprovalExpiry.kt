package util

import app.remote.PendingLoginApproval

/** An approval without an expiry never expires; at its expiry second it already counts as expired. */
fun PendingLoginApproval.isExpired(nowEpochSeconds: Long): Boolean =
    expiresAtEpochSeconds?.let { it <= nowEpochSeconds } ?: false
