/*
 * Extension helpers for logout and for reading one page of chat threads, with the paging cursor
 * lifted from the envelope's meta into the page data.
 */
package app.remote

import com.fenveza.core.model.ChatThreadsPage
import com.fenveza.core.model.LogoutRequest
import app.britera.state.Result
import app.http.fetchEnvelopeData

suspend fun AccountRepository.logoutSession(refreshToken: String?, keepLogin: Boolean) =
    api.logout(LogoutRequest(refreshToken = refreshToken, keepLogin = keepLogin))

suspend fun ChatRepository.threadsPage(
    keepLogin: Boolean,
    accessToken: String?,
): Result<ChatThreadsPage> {
    val result = fetchEnvelopeData(client) {
        store.listThreads(keepLogin, accessToken, limit = null)
    }
    // On success the meta cursor overwrites nextCursor; with no meta it becomes null.
    return when (result) {
        is Result.Success -> Result.Success(
            result.value.data.copy(
                nextCursor = result.value.meta?.nextCursor,
            ),
        )
        is Result.Failure -> result
    }
}
