/*
 * Server reply to a code request, decoded by kotlinx serialization with snake_case JSON keys
 * mapped onto these properties.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields without a default must appear in the JSON or decoding fails; the others may be absent.
 */
@Serializable
data class RequestCodeResponse(
    @SerialName("request_id") val requestId: String,
    val channel: String,
    val via: String,
    @SerialName("eta_seconds") val etaSeconds: Int,
    val options: List<CodeDeliveryOption> = emptyList(),
    @SerialName("expires_in") val expiresInSeconds: Int,
    @SerialName("resend_after") val resendAfterSeconds: Int,
    @SerialName("is_new_device") val isNewDevice: Boolean = false,
    @SerialName("delivery_hint") val deliveryHint: String? = null,
)
