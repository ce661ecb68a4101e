/*
 * Wraps the geo settings under a single JSON key named settings.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminGeoSettingsUpdate(
    val settings: AdminGeoSettingsPatch,
)
