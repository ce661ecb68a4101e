/*
 * Serializable record of a service name, count and revenue; fields missing from input decode to
 * their empty or zero defaults.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class CyraLorService(
    val name: String = "",
    val count: Int   = 0,
    val revenue: Int = 0,
)
