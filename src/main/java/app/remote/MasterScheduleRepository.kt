package app.remote

import admin.api.ApiErrorMapper
import admin.api.MasterApi
import app.http.fetchData
import app.britera.state.Failure
import app.britera.state.Result
import app.britera.state.Success
import com.fenveza.core.model.MasterSchedule
import com.fenveza.core.model.MasterScheduleConflict

class MasterScheduleRepository(
    internal val api: MasterApi,
    internal val dispatcher: ApiErrorMapper,
) {
    /**
     * key is sent as weekday and index as start_minutes.
     */
    suspend fun getScheduleConflicts(key: String, index: Int): Result<List<MasterScheduleConflict>> {
        val result = fetchData(dispatcher) { api.listScheduleConflicts(mapOf("weekday" to key, "start_minutes" to index.toString())) }
        return when (result) {
            is Success -> {
                val items = result.value.items
                Success(items)
            }
            is Failure -> result
        }
    }

    /**
     * saveSchedule (ScheduleSaveLambda.kt) asks for the bookings a weekly break over these weekdays
     * would hit; it writes nothing. The items it returns are passed on as the conflicts.
     */
    suspend fun getConflictsForItems(
        weeklyHours: List<*>,
        replaceExisting: Int,
        conflictStrategy: Int,
    ): Result<List<MasterScheduleConflict>> {
        val result = fetchData(dispatcher) { saveSchedule(weeklyHours.map { it as Int }, replaceExisting, conflictStrategy) }
        return when (result) {
            is Success -> {
                val items = result.value.items
                Success(items)
            }
            is Failure -> result
        }
    }

    suspend fun loadSchedule(): Result<MasterSchedule> {
        return fetchData(dispatcher) { api.getSchedule() }
    }
}
