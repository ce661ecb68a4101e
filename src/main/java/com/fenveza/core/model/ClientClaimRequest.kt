/*
 * Serializable body holding one required code string, which has no default.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class ClientClaimRequest(val code: String)
