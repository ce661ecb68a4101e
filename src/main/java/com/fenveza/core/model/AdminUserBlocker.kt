/*
 * Serializable record of a key with a message and count; a missing message defaults to empty, and
 * a missing count to zero.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminUserBlocker(val key: String, val message: String = "", val count: Int = 0)
