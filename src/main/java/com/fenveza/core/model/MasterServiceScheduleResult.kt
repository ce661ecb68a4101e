/*
 * Serializable result pairing a MasterServiceCard with a MasterSchedule and deleted/own flags; a
 * missing field gets a default-constructed object or false.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class MasterServiceScheduleResult(
    val item: MasterServiceCard = MasterServiceCard(),
    val schedule: MasterSchedule = MasterSchedule(),
    val deleted: Boolean = false,
    val own: Boolean = false,
)
