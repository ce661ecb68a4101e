package app.remote

import admin.api.ApiErrorMapper
import admin.api.MasterApi
import app.britera.state.Result
import app.http.fetchData
import com.fenveza.core.model.CyraLor

/** The master's statistics for a period (GET master/stats); DI "MasterStatsRepository" (FavoritesState #70). */
class CyraLorRepository(private val api: MasterApi, private val errorMapper: ApiErrorMapper) {
    suspend fun loadStats(period: String): Result<CyraLor> = fetchData(errorMapper) { api.getStats(period) }
}
