/*
 * Wire payload pairing one app description with the list of events it reports.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class TelemetryBatch(
    val app: TelemetryAppInfo,
    val events: List<TelemetryEvent>,
)
