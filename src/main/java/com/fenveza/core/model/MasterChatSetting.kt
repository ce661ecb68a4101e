package com.fenveza.core.model

import kotlinx.serialization.Serializable

/**
 * Настройка чата мастера: флаг `enabled`.
 */
@Serializable
data class MasterChatSetting(
    val enabled: Boolean = true,
)
