/*
 * Request body with one optional device_id field, which defaults to null.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TotpSetupRequest(
    @SerialName("device_id") val deviceId: String? = null
)
