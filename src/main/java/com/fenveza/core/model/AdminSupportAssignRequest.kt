/*
 * Request body naming the admin to assign, sent under the key admin_id.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdminSupportAssignRequest(
    @SerialName("admin_id") val adminId: String? = null,
)
