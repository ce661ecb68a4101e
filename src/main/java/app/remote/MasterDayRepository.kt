package app.remote

import admin.api.ApiErrorMapper
import admin.api.MasterApi
import app.http.fetchData
import app.britera.state.AttachmentError
import app.britera.state.Failure
import app.britera.state.Result
import app.britera.state.Success
import com.fenveza.core.model.MasterDay

class MasterDayRepository(
    private val api: MasterApi,
    private val dispatcher: ApiErrorMapper,
) {
    suspend fun findDayByDate(date: String): Result<MasterDay> {
        // from and to are both the requested date, so this asks for a single-day range.
        val result = fetchData(dispatcher) { api.getDays(from = date, to = date) }
        return when (result) {
            is Success -> {
                // The date is matched explicitly rather than taking the first day; no match yields
                // Failure "empty_day", never a null success.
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
