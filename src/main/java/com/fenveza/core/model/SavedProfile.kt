/*
 * A serializable record of a stored login profile; only accountId is required, and absent JSON
 * fields take the defaults shown.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SavedProfile(
    @SerialName("account_id") val accountId: String,
    val phone: String = "",
    val name: String? = null,
    @SerialName("is_master") val isMaster: Boolean = false,
    @SerialName("is_admin") val isAdmin: Boolean = false,
    @SerialName("last_login_at") val lastLoginAt: String? = null,
)
