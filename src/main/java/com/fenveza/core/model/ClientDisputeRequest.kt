/*
 * Serializable body holding one required reason string, which has no default.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class ClientDisputeRequest(val reason: String)
