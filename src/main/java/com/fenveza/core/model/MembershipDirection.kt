/*
 * Plain value for one membership direction: an id, its display title and a hint.
 */
package com.fenveza.core.model

data class MembershipDirection(
    val id: String,
    val title: String,
    val hint: String,
)
