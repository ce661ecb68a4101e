/*
 * Serializable import error: a code, a message and an optional field name.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class MasterImportError(
    val code: String = "",
    val message: String = "",
    val field: String? = null,
)
