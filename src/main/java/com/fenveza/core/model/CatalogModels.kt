package com.fenveza.core.model

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

private const val PRICING_OVERRIDE_KEY = "pricing_override"

// Adds an explicit null for the pricing override so the server clears it.
fun UpdateOfferRequest.toJsonPayload(json: Json): JsonObject {
    val root = json.encodeToJsonElement(UpdateOfferRequest.serializer(), this).jsonObject
    if (!clearPricingOverride) return root
    // Map plus replaces whatever the encoder emitted for this key with JsonNull, so the null
    // always reaches the payload.
    return JsonObject(root + (PRICING_OVERRIDE_KEY to JsonNull))
}
