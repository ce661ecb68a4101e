package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Тело admin-рассылки. */
@Serializable
data class AdminCampaignRequest(
    val title: String,
    val body: String,
    val category: String,
    val audience: String,
    @SerialName("only_active")
    val onlyActive: Boolean,
)
