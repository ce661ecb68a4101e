/*
 * Wraps a chat API in suspend calls that each return a Result, sending most requests through
 * requestWithRefresh on the error mapper, attachment downloads through fetchBodyStream, and every
 * suspend call's result through refreshOnUnauthorized. The first thread-list page and the newest
 * message page go through fetchWithCache. There, a success is written to a CacheStore, and a
 * network failure is answered with a stored copy marked fromCache. Polled events and sent messages
 * are stamped with the thread id the caller passed. A successful archive change invalidates the
 * thread-list key prefix. syncThread turns a one-message page fetch into a single Resource
 * emission.
 */
package app.remote

import admin.api.ApiErrorMapper
import admin.api.ChatApi
import admin.api.StreamRequestBody
import cache.CacheStore
import com.fenveza.core.model.ChatArchiveRequest
import com.fenveza.core.model.ChatArchiveResult
import com.fenveza.core.model.ChatAttachment
import com.fenveza.core.model.ChatEventsPage
import com.fenveza.core.model.ChatMessage
import com.fenveza.core.model.ChatMessagesPage
import com.fenveza.core.model.ChatPolicy
import com.fenveza.core.model.ChatReadRequest
import com.fenveza.core.model.ChatReadResult
import com.fenveza.core.model.ChatSendRequest
import com.fenveza.core.model.ChatThreadsPage
import com.fenveza.core.model.ChatTypingRequest
import com.fenveza.core.model.ChatTypingResult
import app.http.fetchBodyStream
import app.http.fetchData as requestWithRefresh
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.KSerializer
import app.error.ApiErrorUtils.isNetworkError
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import app.britera.state.Failure
import app.britera.state.Result
import app.britera.state.SessionExpiredError
import app.britera.state.Success
import app.chat.Resource
import com.fenveza.core.model.ChatThread
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.InputStream

/**
 * store performs the HTTP calls, and client maps their responses into Result values.
 * tokenRefresher may be null, in which case an expired session only passes through unchanged.
 */
class ChatRepository(
    val store: ChatApi,
    val client: ApiErrorMapper,
    private val tokenRefresher: AuthRepository?,
    cacheSource: CacheSource,
) {
    /**
     * Cache reads and writes run on the IO dispatcher, so callers on the main thread are not
     * blocked by them.
     */
    private val cache = CacheStore(
        source = cacheSource,
        cacheDispatcher = Dispatchers.IO,
    )

    // Lets the auth layer react once the session has expired.
    private suspend fun <T> Result<T>.refreshOnUnauthorized(): Result<T> {
        // Detection relies on Failure's equality, so only a failure whose error equals
        // SessionExpiredError triggers runExclusive. The result is returned as it was either way.
        if (this == Failure(SessionExpiredError)) {
            tokenRefresher?.runExclusive()
        }
        return this
    }

    // Stores successful responses; on network errors falls back to a cached copy up to a week old.
    private suspend fun <T> fetchWithCache(
        key: String,
        serializer: KSerializer<T>,
        toResult: (T) -> T,
        block: suspend () -> Result<T>,
    ): Result<T> =
        when (val remote = block()) {
            is Success -> {
                // The value is stored as received, before toResult, so the fromCache marking
                // exists only on copies read back.
                cache.put(key, serializer, remote.value)
                remote
            }

            is Failure -> {
                // Only network errors fall back to the cache; server and session errors are
                // returned as they are, even if a copy exists.
                if (isNetworkError(remote.error)) {
                    // The maximum age is 60 × 60 × 24 × 7 × 1000 = 604,800,000 ms. A missing or
                    // older entry returns null, and the original failure is then kept.
                    val cached = cache.get(key, serializer, 60 * 60 * 24 * 7 * 1_000L)
                    if (cached != null) Success(toResult(cached)) else remote
                } else {
                    remote
                }
            }
        }

    /**
     * The body is returned as a stream and never cached.
     */
    suspend fun downloadAttachment(threadId: String, attachmentId: String) =
        client.fetchBodyStream {
            store.downloadAttachment(threadId = threadId, attachmentId = attachmentId)
        }.refreshOnUnauthorized()

    /** The chat policy (message length, attachments) that a thread screen loads first. */
    suspend fun initializeSession(): Result<ChatPolicy> =
        client.requestWithRefresh {
            store.getChatPolicy()
        }.refreshOnUnauthorized()

    suspend fun fetchUnreadCount() =
        client.requestWithRefresh {
            // Asks for the non-archived thread list with a limit of one and returns that page as
            // it comes.
            store.listThreads(archived = false, cursor = null, limit = 1)
        }.refreshOnUnauthorized()

    suspend fun fetchThreads(cursor: String?, archived: Boolean): Result<ChatThreadsPage> {
        val request: suspend () -> Result<ChatThreadsPage> = {
            client.requestWithRefresh {
                store.listThreads(archived = archived, cursor = cursor, limit = null)
            }
        }
        // Only the first page is cached.
        if (cursor == null) {
            // cursor is always null here, so the key is "chat:threads:false:null" or
            // "chat:threads:true:null". Archived and active lists are therefore cached separately.
            val cacheKey = "chat:threads:$archived:$cursor"
            return fetchWithCache(
                key = cacheKey,
                serializer = ChatThreadsPage.serializer(),
                toResult = { page -> page.copy(fromCache = true) },
                block = request,
            ).refreshOnUnauthorized()
        }
        // Later pages skip the cache and fail plainly when offline.
        return request().refreshOnUnauthorized()
    }

    suspend fun fetchMessages(
        threadId: String,
        before: String? = null,
        limit: Int? = null,
    ): Result<ChatMessagesPage> {
        val request: suspend () -> Result<ChatMessagesPage> = {
            client.requestWithRefresh {
                store.listMessages(
                    threadId = threadId,
                    cursor = before,
                    limit = limit,
                )
            }
        }
        // Only the latest page is cached.
        if (before == null) {
            // limit is part of the key. syncThread's limit 1 stores under "chat:messages:<id>:1",
            // apart from a default fetch under "chat:messages:<id>:null".
            val cacheKey = "chat:messages:$threadId:$limit"
            return fetchWithCache(
                key = cacheKey,
                serializer = ChatMessagesPage.serializer(),
                toResult = { page -> page.copy(fromCache = true) },
                block = request,
            ).refreshOnUnauthorized()
        }
        return request().refreshOnUnauthorized()
    }

    /**
     * The thread as its latest message page carries it (one message asked for). A page without a
     * thread or its peer is an error; an expired session is reported as unauthorized.
     */
    fun syncThread(threadId: String): Flow<Resource<ChatThread>> = flow {
        // Because fetchMessages uses the cache, an offline call can still emit Success from a
        // stored page. The flow emits exactly one value and then completes.
        when (val result = fetchMessages(threadId, limit = 1)) {
            is Success -> {
                val thread = result.value.thread
                // A present thread with a null peer is treated like a missing thread.
                emit(if (thread?.peer != null) Resource.Success(thread) else Resource.Error(unauthorized = false))
            }
            is Failure -> emit(Resource.Error(unauthorized = result.error == SessionExpiredError))
        }
    }

    suspend fun fetchEvents(
        threadId: String,
        since: String?,
        timeoutSeconds: Int,
    ): Result<ChatEventsPage> {
        val response = client.requestWithRefresh {
            store.pollEvents(
                threadId = threadId,
                afterId = since.orEmpty(),
                timeoutSeconds = timeoutSeconds,
            )
        }
        val result = when (response) {
            is Success -> {
                val page = response.value
                // Each polled message gets threadId overwritten with the requested thread, so
                // callers can rely on it matching.
                Success(page.copy(messages = page.messages.map { message -> message.copy(threadId = threadId) }))
            }

            is Failure -> response
        }
        return result.refreshOnUnauthorized()
    }

    suspend fun uploadFile(
        threadId: String,
        filename: String,
        contentType: String,
        contentLength: Long,
        stream: InputStream,
    ): Result<ChatAttachment> {
        // An unparseable content type does not abort the upload; the body is sent with a null
        // media type instead.
        val mediaType = try {
            contentType.toMediaType()
        } catch (_: IllegalArgumentException) {
            null
        }
        // The form field is named "file". The request body reads from the caller's stream with the
        // given contentLength.
        val file = MultipartBody.Part.createFormData(
            "file",
            filename,
            StreamRequestBody(stream, mediaType, contentLength),
        )
        return client.requestWithRefresh {
            store.uploadAttachment(threadId, file)
        }.refreshOnUnauthorized()
    }

    suspend fun sendMessage(
        threadId: String,
        text: String,
        clientMessageId: String,
        replyToId: Long?,
    ): Result<ChatMessage> {
        val body = ChatSendRequest(
            text = text,
            clientMessageId = clientMessageId,
            attachmentId = replyToId,
        )
        val response = client.requestWithRefresh {
            store.sendMessage(
                threadId = threadId,
                idempotencyKey = clientMessageId,
                request = body,
            )
        }
        val result = when (response) {
            is Success -> Success(response.value.copy(threadId = threadId))
            is Failure -> response
        }
        return result.refreshOnUnauthorized()
    }

    suspend fun markRead(threadId: String, lastReadId: String): Result<ChatReadResult> {
        // lastReadId is sent as the message id in the read request.
        val body = ChatReadRequest(messageId = lastReadId)
        return client.requestWithRefresh {
            store.markThreadRead(
                threadId = threadId,
                request = body,
            )
        }.refreshOnUnauthorized()
    }

    suspend fun setArchived(threadId: String, archived: Boolean): Result<ChatArchiveResult> {
        val body = ChatArchiveRequest(archived = archived)
        val response = client.requestWithRefresh {
            store.archiveThread(
                threadId = threadId,
                request = body,
            )
        }
        if (response is Success) {
            // Runs only on success, with the prefix both thread-list keys share, so a failed
            // change leaves cached lists untouched.
            cache.invalidate("chat:threads:")
        }
        // Invalidation happens before the session check, which matters only for successes anyway.
        return response.refreshOnUnauthorized()
    }

    suspend fun setTyping(threadId: String, typing: Boolean): Result<ChatTypingResult> {
        // Only the typing flag is sent; the result is passed back unchanged apart from the session
        // check.
        val body = ChatTypingRequest(typing = typing)
        return client.requestWithRefresh {
            store.setTyping(
                threadId = threadId,
                request = body,
            )
        }.refreshOnUnauthorized()
    }
}
