/*
 * Holds an amount as a Long with a currency code; the currency defaults to RUB when none is given.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

/**
 * Денежная сумма; валюта по умолчанию — RUB.
 */
@Serializable
data class Money(
    val amount: Long,
    val currency: String = CURRENCY_RUB,
) {
    companion object {
        /**
         * When currency is missing from the input, it decodes as this default, and by default
         * kotlinx does not write it out.
         */
        const val CURRENCY_RUB = "RUB"

        const val MAX_MINOR: Long = 9_999_999_999L
    }
}
