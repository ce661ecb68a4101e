package com.fenveza.core.model

import kotlinx.serialization.Serializable

/**
 * Тело запроса на изменение настройки чата мастера: `{"enabled": true}` или `{"enabled": false}`.
 */
@Serializable
data class MasterChatSettingUpdate(
    val enabled: Boolean,
)
