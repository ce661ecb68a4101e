package app.remote

import admin.api.ApiErrorMapper
import admin.api.MasterApi
import app.britera.state.Result
import app.http.fetchData
import com.fenveza.core.model.MasterSubscriptionState

/** The master's subscription (master/subscription). */
class SubscriptionRepository(val api: MasterApi, private val errorMapper: ApiErrorMapper) {
    suspend fun status(): Result<MasterSubscriptionState> = fetchData(errorMapper) { api.getSubscription() }
}
