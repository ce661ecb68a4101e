package app.remote

import admin.api.ApiErrorMapper
import admin.api.MasterApi
import app.britera.state.Result
import app.http.fetchData
import com.fenveza.core.model.MasterVisibility

/** Whether the master is shown in the catalog (master/visibility). */
class VisibilityRepository(val api: MasterApi, private val errorMapper: ApiErrorMapper) {
    suspend fun getVisibility(): Result<MasterVisibility> = fetchData(errorMapper) { api.getVisibility() }
}
