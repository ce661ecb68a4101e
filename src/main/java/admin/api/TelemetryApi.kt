/*
 * Posts one batch of telemetry events and returns the server's acknowledgement inside ApiEnvelope.
 */
package admin.api

import com.fenveza.core.model.ApiEnvelope
import com.fenveza.core.model.TelemetryAck
import com.fenveza.core.model.TelemetryBatch
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface TelemetryApi {
    @POST("telemetry/events")
    suspend fun sendTelemetry(@Body batch: TelemetryBatch): Response<ApiEnvelope<TelemetryAck>>
}
