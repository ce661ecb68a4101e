/*
 * Holds one serializable record that links a card to an account, with snake_case JSON keys mapped
 * onto camelCase properties through SerialName.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a missing key decodes to an empty string or null; status and
 * initiator stay unchecked plain strings.
 */
@Serializable
data class MasterClientMatch(
    val id: String = "",
    @SerialName("card_id") val cardId: String = "",
    @SerialName("card_name") val cardName: String = "",
    @SerialName("account_id") val accountId: String = "",
    @SerialName("account_name") val accountName: String = "",
    @SerialName("account_phone") val accountPhone: String = "",
    val status: String = "",
    val initiator: String = "",
    @SerialName("expires_at") val expiresAt: String? = null,
    @SerialName("created_at") val createdAt: String? = null,
)
