/*
 * Identifies an admin by a required numeric id, with a name that defaults to empty.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminPrincipal(
    val id: Int,
    val name: String = "",
)
