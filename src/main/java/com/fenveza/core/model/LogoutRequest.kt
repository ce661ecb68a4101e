package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Тело запроса на выход из аккаунта.
 *
 * @property refreshToken refresh-токен, который нужно инвалидировать.
 * @property allDevices если `true` — выход со всех устройств.
 */
@Serializable
data class LogoutRequest(
    @SerialName("refresh_token") val refreshToken: String,
    @SerialName("all_devices") val allDevices: Boolean = false,
)
