/*
 * Registers a push token with PUT and removes it with DELETE. @HTTP is needed because Retrofit's
 * @DELETE rejects a @Body parameter.
 */
package admin.api

import com.fenveza.core.model.PushTokenRemoveRequest
import com.fenveza.core.model.PushTokenRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HTTP
import retrofit2.http.PUT

interface PushTokenApi {
    @PUT("push/token")
    suspend fun pushToken(@Body request: PushTokenRequest): Response<Unit>

    @HTTP(method = "DELETE", path = "push/token", hasBody = true)
    suspend fun removePushToken(@Body request: PushTokenRemoveRequest): Response<Unit>
}
