/*
 * Declares the Retrofit calls for notification preferences and the notification list: a GET/PUT
 * pair for preferences, a cursor-paged listing, clear-all, mark-all-read and mark-one-read. None
 * of these calls sends an Idempotency-Key header.
 */
package admin.api

import com.fenveza.core.model.ApiEnvelope
import com.fenveza.core.model.NotificationPreferences
import com.fenveza.core.model.NotificationPreferencesUpdate
import com.fenveza.core.model.NotificationReadResult
import com.fenveza.core.model.NotificationsClearResult
import com.fenveza.core.model.NotificationsPage
import com.fenveza.core.model.NotificationsReadAllResult
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface NotificationsApi {
    @GET("notifications/preferences")
    suspend fun getNotificationPreferences(): Response<ApiEnvelope<NotificationPreferences>>

    @PUT("notifications/preferences")
    suspend fun updateNotificationPreferences(
        @Body request: NotificationPreferencesUpdate,
    ): Response<ApiEnvelope<NotificationPreferences>>

    /**
     * A null unread, cursor or limit drops that parameter. When non-null, unread is sent as
     * unread=true or unread=false.
     */
    @GET("notifications")
    suspend fun listNotifications(
        @Query("unread") unread: Boolean?,
        @Query("cursor") cursor: String?,
        @Query("limit") limit: Int?,
    ): Response<ApiEnvelope<NotificationsPage>>

    @DELETE("notifications")
    suspend fun clearNotifications(): Response<ApiEnvelope<NotificationsClearResult>>

    /**
     * Both read markers are PUTs with no body. The single-notification form identifies its target
     * only through the path.
     */
    @PUT("notifications/read-all")
    suspend fun markAllNotificationsRead(): Response<ApiEnvelope<NotificationsReadAllResult>>

    @PUT("notifications/{notificationId}/read")
    suspend fun markNotificationRead(
        @Path("notificationId") notificationId: String,
    ): Response<ApiEnvelope<NotificationReadResult>>
}
