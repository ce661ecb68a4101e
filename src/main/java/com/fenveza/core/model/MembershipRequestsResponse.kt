/*
 * Wraps at most one request; an absent request key decodes to null.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class MembershipRequestsResponse(
    val request: MembershipRequest? = null
)
