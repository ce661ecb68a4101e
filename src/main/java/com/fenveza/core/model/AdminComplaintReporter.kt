/*
 * Serializable id, name and blocked flag, where any absent key decodes to its default.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminComplaintReporter(
    val id: Int = 0,
    val name: String = "",
    val blocked: Boolean = false,
)
