/*
 * Wraps each NotificationsApi call in fetchData or fetchEnvelopeData, using the shared error
 * mapper. On success it reshapes the response into the app's own types. Every result, including a
 * Failure, then passes through refreshSessionIfNeeded before it is returned. Failures reach the
 * caller unchanged.
 */
package app.push

import admin.api.ApiErrorMapper
import admin.api.NotificationsApi
import app.http.fetchData
import app.http.fetchEnvelopeData
import app.britera.state.Failure
import app.britera.state.Result
import app.britera.state.SessionExpiredError
import app.britera.state.Success
import app.remote.AuthRepository
import com.fenveza.core.model.NotificationPreferencesUpdate

class NotificationRepository(
    private val api: NotificationsApi,
    private val errorMapper: ApiErrorMapper,
    private val sessionStore: AuthRepository,
) {
    // An expired session is handed to the session store; the result itself is passed on unchanged.
    suspend fun <T> Result<T>.refreshSessionIfNeeded(): Result<T> {
        // This is an equality check, so only this exact failure calls the session store, and other
        // failures pass straight through. The caller waits for runExclusive to finish before it
        // gets the result.
        if (this == Failure(SessionExpiredError)) {
            sessionStore.runExclusive()
        }
        return this
    }

    // Marks every notification read; the result is the unread total the server answers.
    suspend fun markAllRead(): Result<Int> =
        when (val result = fetchData(errorMapper) { api.markAllNotificationsRead() }) {
            is Success -> Success(result.value.unreadTotal)
            is Failure -> result
        }.refreshSessionIfNeeded()

    /**
     * The updated item and unread total are copied from the server response into a
     * NotificationReadUpdate.
     */
    suspend fun markRead(notificationId: String): Result<NotificationReadUpdate> =
        when (val result = fetchData(errorMapper) { api.markNotificationRead(notificationId) }) {
            is Success -> Success(NotificationReadUpdate(item = result.value.item, unreadTotal = result.value.unreadTotal))
            is Failure -> result
        }.refreshSessionIfNeeded()

    /**
     * A null cursor is sent as given, and the other two list arguments are always null. nextCursor
     * is null whenever the envelope has no meta.
     */
    suspend fun getNotifications(cursor: String?): Result<NotificationPageResult> =
        when (val result = fetchEnvelopeData(errorMapper) { api.listNotifications(null, cursor, null) }) {
            is Success ->
                Success(
                    NotificationPageResult(
                        items = result.value.data.items,
                        unreadTotal = result.value.data.unreadTotal,
                        nextCursor = result.value.meta?.nextCursor,
                    ),
                )
            is Failure -> result
        }.refreshSessionIfNeeded()

    /**
     * The result type is whatever fetchData returns for this call. No reshaping is done.
     */
    suspend fun getPreferences() = fetchData(errorMapper) { api.getNotificationPreferences() }.refreshSessionIfNeeded()

    suspend fun updatePreferences(update: NotificationPreferencesUpdate) =
        fetchData(errorMapper) {
            api.updateNotificationPreferences(update)
        }.refreshSessionIfNeeded()
}
