package com.fenveza.feature.auth

/** The step of the sign-in and sign-up flow that the auth screen shows (AuthStateRouter). */
enum class AuthStep {
    PHONE,
    CHALLENGE,
    EMAIL_CODE,
    REGISTER,
    REGISTER_CODE,
    REGISTER_PUSH,
    RECOVERY,
    RECOVERY_STATUS,
}
