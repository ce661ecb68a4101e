package com.fenveza.feature.auth

internal data class LoginApprovalUi(
    val busy: Boolean,
    val error: String?,
    val secondsLeft: Int?,
    val expired: Boolean,
    val sessionMissing: Boolean,
    val stale: Boolean,
    val sameDevice: Boolean,
)
