/*
 * Serializable request body holding one optional note, null by default.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class MasterClientNoteRequest(
    val note: String? = null,
)
