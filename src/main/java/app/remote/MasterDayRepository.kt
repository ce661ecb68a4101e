/*
 * Reads a master's working days through MasterApi, wrapping each call in fetchData with the error
 * mapper so that errors arrive as a Failure.
 */
package app.remote

import admin.api.ApiErrorMapper
import admin.api.MasterApi
import app.http.fetchData
import app.britera.state.AttachmentError
import app.britera.state.Failure
import app.britera.state.Result
import app.britera.state.Success
import app.booking.weekDates
import app.booking.weekStartDate
import com.fenveza.core.model.MasterDay

class MasterDayRepository(
    private val api: MasterApi,
    private val dispatcher: ApiErrorMapper,
) {
    /** The days of the week (Monday to Sunday) that holds [date]; nothing is cached, so [force] changes nothing. */
    suspend fun getDays(date: String, force: Boolean): Result<List<MasterDay>> {
        // One request covers the whole week, from its first date to its last.
        val week = weekDates(weekStartDate(date))
        return when (val result = fetchData(dispatcher) { api.getDays(from = week.first(), to = week.last()) }) {
            is Success -> Success(result.value.days)
            is Failure -> result
        }
    }

    /**
     * Asks for a range that starts and ends on [date], then picks the day whose date matches; if
     * the response holds no such day, the result is Failure(AttachmentError("empty_day")).
     */
    suspend fun findDayByDate(date: String): Result<MasterDay> {
        val result = fetchData(dispatcher) { api.getDays(from = date, to = date) }
        return when (result) {
            is Success -> {
                // Matching on date, not just taking the first entry, skips any returned day with
                // another date.
                val candidate = result.value.days.firstOrNull { it.date == date }
                if (candidate != null) {
                    return Success(candidate)
                }
                Failure(AttachmentError("empty_day"))
            }
            is Failure -> result
        }
    }
}
