/*
 * Serializable attachment whose content travels as a base64 string under data_base64; defaulted
 * fields let JSON with missing keys still decode.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdminMailAttachmentData(
    val filename: String = "",
    @SerialName("content_type")
    val contentType: String = "",
    val size: Int = 0,
    @SerialName("data_base64")
    val dataBase64: String = "",
)
