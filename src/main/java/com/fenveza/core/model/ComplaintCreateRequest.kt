/*
 * Describes a new complaint against one target; both enum fields encode as their lowercase serial
 * names.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ComplaintCreateRequest(
    @SerialName("target_type") val targetType: ComplaintTargetType,
    @SerialName("target_id") val targetId: String,
    val reason: ComplaintReason,
    val comment: String? = null
)
