package app.schedule

import admin.api.ApiErrorMapper
import app.britera.state.Conflict
import app.britera.state.ErrorInfo
import app.britera.state.Failure
import app.britera.state.Result
import app.britera.state.SessionExpiredError
import app.britera.state.Success
import com.fenveza.core.model.MasterScheduleConflict

/** Days off as MasterScheduleRepository.createVacation sends them; title is the label. */
internal data class MasterTimeOffInput(
    val startDate: String,
    val days: Int,
    val title: String,
    val confirmScheduleConflict: Boolean,
)

/**
 * A failed call of the repository's throwing members (refresh, createVacation): its error and, for days
 * off that hit bookings, those bookings.
 */
internal class ScheduleCallException(
    val error: ErrorInfo,
    val conflictRecords: List<MasterScheduleConflict> = emptyList(),
) : Exception(error.message)

internal enum class ErrorCode { Unauth, Conflict, Other }

internal fun toErrorInfo(t: Throwable): ErrorInfo = (t as? ScheduleCallException)?.error ?: ApiErrorMapper.toFailure(t)

internal val ErrorInfo.code: ErrorCode
    get() = when (this) {
        SessionExpiredError -> ErrorCode.Unauth
        is Conflict -> ErrorCode.Conflict
        else -> ErrorCode.Other
    }

internal val Throwable.conflictRecords: List<MasterScheduleConflict>
    get() = (this as? ScheduleCallException)?.conflictRecords.orEmpty()

internal fun <T> Result<T>.orThrow(): T = when (this) {
    is Success -> value
    is Failure -> throw ScheduleCallException(error)
}
