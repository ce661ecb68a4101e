/*
 * Serializable result of an admin geo import; every field has a default, so missing keys decode as
 * false, empty or zero.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminGeoImportResult(
    val ok: Boolean = false,
    val message: String = "",
    val saved: Int = 0,
    val total: Int = 0,
    val zones: Int = 0,
)
