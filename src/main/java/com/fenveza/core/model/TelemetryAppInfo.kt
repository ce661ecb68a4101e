/*
 * Describes the sending app; platform is always encoded, even when left at "android".
 */
package com.fenveza.core.model

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable

@Serializable
data class TelemetryAppInfo(
    val version: String,
    @EncodeDefault val platform: String = "android",
)
