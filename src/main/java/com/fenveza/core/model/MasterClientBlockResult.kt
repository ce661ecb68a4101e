package com.fenveza.core.model

import kotlinx.serialization.Serializable

/** Результат блокировки клиента. */
@Serializable
data class MasterClientBlockResult(
    val id: String = "",
    val blacklisted: Boolean = false,
)
