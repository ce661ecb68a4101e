/*
 * Serializable record of one folder, uid and seen flag; absent keys decode to defaults.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminMailFlagResult(
    val folder: String = "",
    val uid: Int = 0,
    val seen: Boolean = false
)
