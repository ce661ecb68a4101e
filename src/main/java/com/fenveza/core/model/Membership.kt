/*
 * Serializable account membership record whose snake_case JSON keys map to camelCase properties.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only role is required: an omitted active decodes as false and the other fields as null.
 */
@Serializable
data class Membership(
    val role: AccountRole,
    val active: Boolean = false,
    @SerialName("master_id") val masterId: String? = null,
    @SerialName("display_name") val displayName: String? = null,
    @SerialName("timezone_iana") val timezoneIana: String? = null,
    @SerialName("timezone_offset_minutes") val timezoneOffsetMinutes: Int? = null,
)
