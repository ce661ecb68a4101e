/*
 * Declares the Retrofit endpoints for chat: reading the policy, listing threads and messages,
 * polling for new events, sending messages, uploading and downloading attachments, and setting
 * read, archive and typing state. Thread-scoped calls take the threadId in the path. Only
 * sendMessage carries an Idempotency-Key; the read, archive and typing calls send a small request
 * body without one.
 */
package admin.api

import com.fenveza.core.model.ApiEnvelope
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
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

interface ChatApi {
    @GET("chat/policy")
    suspend fun getChatPolicy(): Response<ApiEnvelope<ChatPolicy>>

    /**
     * archived is a non-null Boolean, so it is always sent, and the active and archived lists are
     * fetched by separate calls.
     */
    @GET("chat/threads")
    suspend fun listThreads(
        @Query("archived") archived: Boolean,
        @Query("cursor") cursor: String?,
        @Query("limit") limit: Int?,
    ): Response<ApiEnvelope<ChatThreadsPage>>

    @GET("chat/threads/{threadId}/messages")
    suspend fun listMessages(
        @Path("threadId") threadId: String,
        @Query("cursor") cursor: String?,
        @Query("limit") limit: Int?,
    ): Response<ApiEnvelope<ChatMessagesPage>>

    /**
     * afterId and timeoutSeconds are both required, so the caller must keep the id to poll after
     * between calls. The HTTP client's read timeout has to exceed timeoutSeconds, or the call
     * fails before the server answers.
     */
    @GET("chat/threads/{threadId}/events")
    suspend fun pollEvents(
        @Path("threadId") threadId: String,
        @Query("after_id") afterId: String,
        @Query("timeout_seconds") timeoutSeconds: Int,
    ): Response<ApiEnvelope<ChatEventsPage>>

    @POST("chat/threads/{threadId}/messages")
    suspend fun sendMessage(
        @Path("threadId") threadId: String,
        @Header("Idempotency-Key") idempotencyKey: String,
        @Body request: ChatSendRequest,
    ): Response<ApiEnvelope<ChatMessage>>

    @Multipart
    @POST("chat/threads/{threadId}/attachments")
    suspend fun uploadAttachment(
        @Path("threadId") threadId: String,
        @Part file: MultipartBody.Part,
    ): Response<ApiEnvelope<ChatAttachment>>

    @POST("chat/threads/{threadId}/read")
    suspend fun markThreadRead(
        @Path("threadId") threadId: String,
        @Body request: ChatReadRequest,
    ): Response<ApiEnvelope<ChatReadResult>>

    @PUT("chat/threads/{threadId}/archive")
    suspend fun archiveThread(
        @Path("threadId") threadId: String,
        @Body request: ChatArchiveRequest,
    ): Response<ApiEnvelope<ChatArchiveResult>>

    @POST("chat/threads/{threadId}/typing")
    suspend fun setTyping(
        @Path("threadId") threadId: String,
        @Body request: ChatTypingRequest,
    ): Response<ApiEnvelope<ChatTypingResult>>

    @Streaming
    @GET("chat/threads/{threadId}/attachments/{attachmentId}")
    suspend fun downloadAttachment(
        @Path("threadId") threadId: String,
        @Path("attachmentId") attachmentId: String,
    ): Response<ResponseBody>
}
