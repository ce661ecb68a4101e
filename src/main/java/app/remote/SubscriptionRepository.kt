package app.remote

import admin.api.ApiErrorMapper
import admin.api.MasterApi
import app.britera.state.Result
import app.http.fetchData
import com.fenveza.core.model.ApiEnvelope
import com.fenveza.core.model.MasterSubscriptionState
import retrofit2.Response

/** The master's subscription (master/subscription): status, pay, pause and resume. */
class SubscriptionRepository(val api: MasterApi, private val errorMapper: ApiErrorMapper) {
    suspend fun status(): Result<MasterSubscriptionState> = fetchData(errorMapper) { api.getSubscription() }

    suspend fun getMasterSubscription(): Result<MasterSubscriptionState> = status()

    // The same key for a repeated attempt lets the server match it to the first one.
    suspend fun pay(idempotencyKey: String): Result<MasterSubscriptionState> =
        fetchData(errorMapper) { api.paySubscription(idempotencyKey) }

    // True pauses new bookings, false resumes them.
    suspend fun setPaused(paused: Boolean): Result<MasterSubscriptionState> =
        fetchData(errorMapper) { MasterUpdateLambda.setSubscriptionPaused(this, paused)() as Response<ApiEnvelope<MasterSubscriptionState>> }
}
