/*
 * Pairs a service card with a visibility flag, which defaults to false when missing.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class MasterServicePlaceResult(
    val item: MasterServiceCard = MasterServiceCard(),
    val visible: Boolean = false
)
