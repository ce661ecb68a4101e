/*
 * Fetches one page of a thread's messages through fetchEnvelopeData and rebuilds the page from the
 * envelope. The thread's id is forced to threadId, and nextCursor is taken from the envelope's
 * meta. A Failure is returned unchanged.
 */
package app.remote

import app.http.fetchEnvelopeData
import app.britera.state.Failure
import app.britera.state.Result
import app.britera.state.Success
import com.fenveza.core.model.ChatMessagesPage

private class ChatMessagesContinuation(
    private val service: ChatRepository,
    private val threadId: String,
    private val pageToken: String?,
    private val limit: Int?,
) {
    suspend operator fun invoke(): Result<ChatMessagesPage> {
        val result = fetchEnvelopeData(service.client) { service.store.listMessages(threadId, pageToken, limit) }
        return when (result) {
            is Success -> {
                val apiPage = result.value
                val data = apiPage.data
                val thread = data.thread
                // A missing thread stays null; no thread is created for it.
                val copyThread = thread?.copy(id = threadId)
                val meta = apiPage.meta
                // When meta is null, nextCursor becomes null, replacing any cursor the page data
                // held.
                val copyPage = data.copy(thread = copyThread, nextCursor = meta?.nextCursor)
                Success(copyPage)
            }
            is Failure -> result
        }
    }
}
