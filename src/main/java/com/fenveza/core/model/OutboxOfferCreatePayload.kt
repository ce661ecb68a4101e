/*
 * Serializable wrapper that nests a CreateOfferRequest under the JSON key "request".
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class OutboxOfferCreatePayload(
    val request: CreateOfferRequest
)
