/*
 * Serializable checklist item whose fields all have defaults, so absent keys decode as empty or
 * false.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class MembershipCheck(
    val check: String = "",
    val title: String = "",
    val hint: String = "",
    val done: Boolean = false,
)
