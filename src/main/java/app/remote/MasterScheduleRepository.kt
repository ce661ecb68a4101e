package app.remote

import admin.api.ApiErrorMapper
import admin.api.MasterApi
import app.http.fetchData
import app.britera.state.Failure
import app.britera.state.Result
import app.britera.state.Success
import com.fenveza.core.model.MasterScheduleConflict
import java.util.UUID

class MasterScheduleRepository(
    private val api: MasterApi,
    private val dispatcher: ApiErrorMapper,
) {
    /**
     * key is sent as weekday and index as start_minutes.
     */
    suspend fun getScheduleConflicts(key: String, index: Int): Result<List<MasterScheduleConflict>> {
        val result = fetchData(dispatcher) { api.getScheduleConflicts(weekday = key, start_minutes = index) }
        return when (result) {
            is Success -> {
                val items = result.value.items
                Success(items)
            }
            is Failure -> result
        }
    }

    /**
     * This calls saveSchedule, so it writes the schedule; the items it returns are passed on as
     * the conflicts.
     */
    suspend fun getConflictsForItems(
        weeklyHours: List<*>,
        replaceExisting: Int,
        conflictStrategy: Int,
    ): Result<List<MasterScheduleConflict>> {
        val result = fetchData(dispatcher) { api.saveSchedule(weeklyHours, replaceExisting, conflictStrategy) }
        return when (result) {
            is Success -> {
                val items = result.value.items
                Success(items)
            }
            is Failure -> result
        }
    }

    suspend fun loadSchedule(key: String): Result<*> {
        // A fresh random UUID is generated per call, so repeated loads of one key never share it.
        val uuid = UUID.randomUUID().toString()
        return fetchData(dispatcher) { api.getSchedule(key, uuid) }
    }
}
