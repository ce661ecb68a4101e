/*
 * AuthState variant carrying the ErrorInfo of a step to retry.
 */
package com.fenveza.feature.auth

import app.britera.state.ErrorInfo

internal data class Retry(val error: ErrorInfo) : AuthState
