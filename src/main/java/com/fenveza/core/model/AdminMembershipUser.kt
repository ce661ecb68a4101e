/*
 * Serializable user record where missing fields get defaults, and email stays null unless
 * supplied.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminMembershipUser(
    val id: Int = 0,
    val name: String = "",
    val phone: String = "",
    val email: String? = null
)
