package com.fenveza.feature.auth

/**
 * Sealed: implementations must stay in this module and package.
 */
internal sealed interface AuthState
