package com.fenveza.core.model

import kotlinx.serialization.Serializable

/** Результат поиска клиента; `client` пуст, если клиент не найден. */
@Serializable
data class MasterClientLookup(
    val client: MasterClient? = null,
)
