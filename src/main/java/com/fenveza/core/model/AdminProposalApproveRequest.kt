/*
 * Serializable request body whose only field, an optional service id, is written under the JSON
 * key service_id.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdminProposalApproveRequest(
    @SerialName("service_id")
    val serviceId: Int? = null,
)
