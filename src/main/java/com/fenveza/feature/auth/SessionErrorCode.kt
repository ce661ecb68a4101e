package com.fenveza.feature.auth

/** Why a decision on a login approval can't go through from this device. */
internal enum class SessionErrorCode {
    /** This device's session is gone and the approval carried no nonce to send instead. */
    MISSING_SESSION,

    /** The approval's nonce was sent and refused: it expired or was already used. */
    STALE_NONCE,
}
