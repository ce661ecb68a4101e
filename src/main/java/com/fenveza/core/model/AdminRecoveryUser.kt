/*
 * Serializable user record where only id is required; name defaults to empty and blocked to false.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminRecoveryUser(
    val id: Int,
    val name: String = "",
    val blocked: Boolean = false,
)
