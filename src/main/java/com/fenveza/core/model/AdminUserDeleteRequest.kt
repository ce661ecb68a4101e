/*
 * Serializable body carrying one required reason string, which has no default.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminUserDeleteRequest(val reason: String)
