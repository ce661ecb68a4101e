/*
 * Serializable pair of an id and an optional note, each defaulting when absent.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class MasterClientNoteResult(val id: String = "", val note: String? = null)
