/*
 * Pairs a navigation route string with an account role, which may be null.
 */
package com.fenveza.app

import com.fenveza.core.model.AccountRole

data class DeepLinkTarget(
    val route: String,
    val role: AccountRole?,
)
