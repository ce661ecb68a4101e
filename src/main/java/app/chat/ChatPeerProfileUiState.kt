package app.chat

import app.britera.state.ErrorInfo
import com.fenveza.core.model.ChatThread

/**
 * Состояние экрана профиля собеседника.
 *
 * @property thread тред с профилем собеседника; null до загрузки.
 * @property loggedOut сессия истекла — нужен повторный вход.
 */
data class ChatPeerProfileUiState(
    val loading: Boolean,
    val thread: ChatThread?,
    val error: ErrorInfo?,
    val loggedOut: Boolean,
)
