/*
 * Wraps the state under a geo key, defaulting it when the key is absent.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminGeoStateEnvelope(
    val geo: AdminGeoState = AdminGeoState(),
)
