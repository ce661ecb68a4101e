/*
 * Models a match record that links a card, master and account, decoded from snake_case JSON keys
 * with kotlinx.serialization.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding accepts objects with any key missing; only reason and
 * createdAt can hold null.
 */
@Serializable
data class AdminClientMatch(
    val id: String = "",
    @SerialName("card_id") val cardId: String = "",
    @SerialName("master_id") val masterId: String = "",
    @SerialName("master_name") val masterName: String = "",
    @SerialName("card_name") val cardName: String = "",
    @SerialName("account_id") val accountId: String = "",
    @SerialName("account_name") val accountName: String = "",
    @SerialName("account_phone") val accountPhone: String = "",
    val status: String = "",
    val reason: String? = null,
    @SerialName("created_at") val createdAt: String? = null
)
