/*
 * Serializable send result in which every field has a default, so missing keys still decode.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdminMailSendResult(
    val to: String = "",
    val from: String = "",
    val subject: String = "",
    @SerialName("saved_to") val savedTo: String? = null,
)
