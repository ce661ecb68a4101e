package com.fenveza.core.model

import kotlinx.serialization.Serializable

/** Обёртка `{ "account": … }`. */
@Serializable
data class AccountResponse(val account: Account)
