package app.remote

import admin.api.ApiErrorMapper
import admin.api.MasterApi
import app.http.fetchData
import app.britera.state.Failure
import app.britera.state.Result
import app.britera.state.Success
import app.schedule.MasterTimeOffInput
import app.schedule.ScheduleCallException
import app.schedule.ScheduleScreens.getVacationBreaks
import app.schedule.orThrow
import app.britera.state.Conflict
import com.fenveza.core.model.ApiEnvelope
import com.fenveza.core.model.MasterSchedule
import com.fenveza.core.model.MasterScheduleBreak
import com.fenveza.core.model.MasterScheduleConflict
import com.fenveza.core.model.MasterScheduleConflicts
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import retrofit2.Response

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

    private val vacationsState = MutableStateFlow<List<MasterScheduleBreak>>(emptyList())

    /** The master's days off as last loaded by [refresh] or left by [deleteBreak]. */
    val vacations: StateFlow<List<MasterScheduleBreak>> = vacationsState.asStateFlow()

    /** Loads the schedule's days off into [vacations]; a failure is thrown as a ScheduleCallException. */
    suspend fun refresh() {
        vacationsState.value = loadSchedule().orThrow().getVacationBreaks()
    }

    /**
     * Unless the master has confirmed moving them, the bookings the days off would hit are asked first
     * (VacationRequestContinuation) and thrown as a conflict; then the days off are created.
     */
    @Suppress("UNCHECKED_CAST")
    internal suspend fun createVacation(input: MasterTimeOffInput) {
        if (!input.confirmScheduleConflict) {
            val conflicts = fetchData(dispatcher) {
                VacationRequestContinuation(0, input.days, this, input.startDate).execute() as Response<ApiEnvelope<MasterScheduleConflicts>>
            }.orThrow().items
            if (conflicts.isNotEmpty()) throw ScheduleCallException(Conflict("schedule_conflict"), conflicts)
        }
        fetchData(dispatcher) {
            createScheduleBreak(input.title, input.startDate, input.days, input.confirmScheduleConflict, UUID.randomUUID().toString())
        }.orThrow()
    }

    /** Deletes a weekly break or days off; the answer is the schedule without it. */
    suspend fun deleteBreak(breakId: String): Result<MasterSchedule> =
        fetchData(dispatcher) { api.deleteScheduleBreak(breakId, UUID.randomUUID().toString()) }
            .also { result -> if (result is Success) vacationsState.value = result.value.getVacationBreaks() }
}
