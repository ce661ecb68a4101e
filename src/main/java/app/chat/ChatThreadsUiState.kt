package app.chat

import app.britera.state.ErrorInfo
import com.fenveza.core.model.ChatThread as ChatListItem

/**
 * UI-состояние списка чатов.
 *
 * @property items элементы списка.
 * @property loadingMore идёт догрузка страницы.
 * @property actionError ошибка действия пользователя; задаётся вместо [error].
 * @property loggedOut сессия истекла — нужен повторный вход.
 */
data class ChatThreadsUiState(
    val loading: Boolean,
    val showArchived: Boolean,
    val items: List<ChatListItem>,
    /** [unreadTotal]: общее число непрочитанных. */
    val unreadTotal: Int,
    val nextCursor: String?,
    val loadingMore: Boolean,
    val error: ErrorInfo?,
    val actionError: ErrorInfo?,
    val loggedOut: Boolean,
    /** [fromCache]: список взят из кэша. */
    val fromCache: Boolean,
    /** [nowMillis]: текущее время в миллисекундах. */
    val nowMillis: Long,
)
