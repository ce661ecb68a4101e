/*
 * Reads and sets the master's catalog visibility. Both calls go through fetchData with the error
 * mapper and return a Result of MasterVisibility.
 */
package app.remote

import admin.api.ApiErrorMapper
import admin.api.MasterApi
import app.britera.state.Result
import app.http.fetchData
import com.fenveza.core.model.ApiEnvelope
import com.fenveza.core.model.MasterVisibility
import retrofit2.Response

/** Whether the master is shown in the catalog (master/visibility). */
class VisibilityRepository(val api: MasterApi, private val errorMapper: ApiErrorMapper) {
    suspend fun getVisibility(): Result<MasterVisibility> = fetchData(errorMapper) { api.getVisibility() }

    /**
     * MasterUpdateLambda.setVisibility builds the request, which is then invoked. Its result is
     * cast to the response type that fetchData reads.
     */
    suspend fun updateVisibility(hidden: Boolean): Result<MasterVisibility> =
        fetchData(errorMapper) { MasterUpdateLambda.setVisibility(this, hidden)() as Response<ApiEnvelope<MasterVisibility>> }
}
