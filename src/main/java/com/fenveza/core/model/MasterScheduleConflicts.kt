/*
 * Serializable list of schedule conflicts; a missing items field decodes as empty.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class MasterScheduleConflicts(
    val items: List<MasterScheduleConflict> = emptyList(),
)
