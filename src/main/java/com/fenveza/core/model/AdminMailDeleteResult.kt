/*
 * Serializable record of one folder, uid and trash string; absent keys decode to defaults.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminMailDeleteResult(
    val folder: String = "",
    val uid: Int = 0,
    val trash: String = ""
)
