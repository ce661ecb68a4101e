/*
 * Holds one mail message's folder, uid, flags, sender, recipients, dates, bodies and attachments
 * as a value that kotlinx.serialization turns to and from JSON.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys absent from the input decode to each property's default, and the four SerialName keys are
 * read and written in snake_case.
 */
@Serializable
data class AdminMailMessage(
    val folder: String = "",
    val uid: Int = 0,
    val seen: Boolean = false,
    val size: Int = 0,
    val subject: String = "",
    @SerialName("from_name") val fromName: String = "",
    @SerialName("from_email") val fromEmail: String = "",
    val to: String = "",
    @SerialName("reply_to") val replyTo: String = "",
    val date: String = "",
    @SerialName("date_human") val dateHuman: String = "",
    val text: String = "",
    val html: String = "",
    val attachments: List<AdminMailAttachment> = emptyList(),
)
