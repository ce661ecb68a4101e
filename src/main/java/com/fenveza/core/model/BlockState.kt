/*
 * Holds an id's blocked flag; id and blocked are required, reason optional.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class BlockState(
    val id: Int,
    val blocked: Boolean,
    val reason: String? = null,
)
