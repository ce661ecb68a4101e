package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Тело запроса на изменение offer'а. Поля со значением null не сериализуются.
 */
@Serializable
data class UpdateOfferRequest(
    val price: Money? = null,
    @SerialName("duration_minutes") val durationMinutes: Int? = null,
    @SerialName("place_id") val placeId: String? = null,
    val address: String? = null,
    val confirmation: String? = null,
    val active: Boolean? = null,
    @SerialName("pricing_override") val pricingOverride: PricingOverride? = null,
    val surcharges: List<Surcharge>? = null,
    /** Только на клиенте: в JSON не попадает. */
    @Transient val clearPricingOverride: Boolean = false,
)
