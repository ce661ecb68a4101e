package com.fenveza.feature.auth

/**
 * Sealed: implementations must stay in this module and package.
 */
internal sealed interface AuthState

/** AuthState variant for a step that needs no retry. */
internal data object Done : AuthState
