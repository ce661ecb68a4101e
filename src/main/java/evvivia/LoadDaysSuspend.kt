/*
 * Suspend function object whose behavior is chosen by type. Type 0 runs a database block on the
 * receiving connection, either directly or inside an immediate transaction. In the transaction
 * case, change tracking is synced before and refreshed after. Type 1 loads master days for a
 * booking view model around a date: it marks the state as loading, splits the window into chunks
 * of at most 31 days, and fetches each chunk on the repository's dispatcher. It then publishes the
 * sorted days with a chosen current date, or hands over an error, or only clears loading. Every
 * state write is a compare-and-set retry loop.
 */
package evvivia

import androidx.compose.foundation.text.selection.v1_2
import androidx.constraintlayout.solver.i_2
import androidx.lifecycle.r_2
import app.booking.BookingUiState
import app.booking.BookingViewModel
import app.booking.DateUtils
import app.data.MasterDaysRequest
import app.data.RawConnectionSource
import app.db.RawTransactionHandle
import app.db.TransactionConnection
import app.db.WithTransactionMode
import app.http.ContextRunner
import app.http.ExceptionAggregator
import app.network.ApiError
import app.network.ApiFailure
import app.network.ApiResult
import app.network.ApiSuccess
import com.fenveza.core.model.MasterDay
import com.fenveza.core.model.MasterDays

public class LoadDaysSuspend private constructor(
  public val type: Int,
  public val flag: Boolean,
  public val target: Any,
  public val argument: Any,
) : suspend (Any?) -> Any? {

  public constructor(viewModel: BookingViewModel, date: String, loading: Boolean) : this(1, loading, viewModel, date)

  public constructor(inTransaction: Boolean, database: RawTransactionHandle, block: v1_2) :
    this(0, inTransaction, database, block)

  override suspend fun invoke(receiver: Any?): Any? {
    when (type) {
      0 -> {
        val block = argument as v1_2
        val database = target as RawTransactionHandle
        val connection = receiver as TransactionConnection
        // Without the flag, the block receives the raw connection and no transaction or tracker
        // work happens.
        if (!flag) {
          return block.invoke((connection as RawConnectionSource).rawConnection)
        }
        val mode = WithTransactionMode.IMMEDIATE
        // Syncing here and refreshing after the transaction happen only when the connection is not
        // already inside a transaction, so nested calls skip both.
        if (!connection.inTransaction()) {
          database.changeTracker().core.sync()
        }
        val result = connection.withTransaction(mode, r_2(null, block))
        if (!connection.inTransaction()) {
          val tracker = database.changeTracker()
          tracker.core.refresh(tracker.pendingTables, tracker.refreshListener)
        }
        return result
      }

      else -> {
        val date = argument as String
        val viewModel = target as BookingViewModel
        val state = viewModel.state
        var current: BookingUiState
        // Re-reads the state until compareAndSet succeeds, so a concurrent update between read and
        // write is not overwritten.
        do {
          current = state.value as BookingUiState
        } while (!state.compareAndSet(current, current.copy(loading = flag, error = null)))

        // The window begins at the week start of the date 31 days before date.
        var start = DateUtils.startOfWeek(DateUtils.plusDays(-31, date))
        val selectedDate = (state.value as BookingUiState).selectedDate
        // weekStart is clamped to 2..14. For example, 20 becomes 14, so end is the week start of
        // date + 14 plus 6 days.
        val range = ExceptionAggregator.clampInt((state.value as BookingUiState).weekStart, 2, 14)
        var end = DateUtils.plusDays(6, DateUtils.startOfWeek(DateUtils.plusDays(range, date)))
        // A non-empty selected date caps end at selectedDate plus the clamped range.
        if (selectedDate.length != 0) {
          val limit = DateUtils.plusDays(ExceptionAggregator.clampInt(range, 2, 14), selectedDate)
          if (end > limit) {
            end = limit
          }
        }

        val days = ArrayList<MasterDay>()
        // Splits [start, end] into consecutive ranges of at most 31 days each
        val ranges: List<Pair<String, String>>
        if (start > end) {
          ranges = emptyList()
        } else {
          val chunks = ArrayList<Pair<String, String>>()
          var chunkEnd: String
          // Example with day offsets from start: end at 70 yields chunks 0..30, 31..61 and 62..70,
          // each inclusive.
          while (start <= end) {
            chunkEnd = DateUtils.plusDays(30, start)
            if (chunkEnd > end) {
              chunkEnd = end
            }
            chunks.add(Pair(start, chunkEnd))
            start = DateUtils.plusDays(1, chunkEnd)
          }
          ranges = chunks
        }

        var error: ApiError? = null
        // Stops at the first failed chunk. Days gathered from earlier chunks are then not
        // published.
        for ((from, to) in ranges) {
          val repository = viewModel.repository
          val result = ContextRunner.runIn(repository.dispatcher, MasterDaysRequest(repository, from, to, null, 16)) as ApiResult
          when (result) {
            is ApiSuccess -> days.addAll((result.data as MasterDays).days)
            is ApiFailure -> {
              error = result.error
              break
            }
          }
        }

        // handleError runs only when no days are shown yet. Otherwise the existing days stay and
        // only loading is cleared.
        if (error != null) {
          if ((state.value as BookingUiState).days.isEmpty()) {
            viewModel.handleError(error)
          } else {
            do {
              current = state.value as BookingUiState
            } while (!state.compareAndSet(current, current.copy(loading = false)))
          }
        } else if (days.isEmpty()) {
          do {
            current = state.value as BookingUiState
          } while (!state.compareAndSet(current, current.copy(loading = false)))
        } else {
          // Keeps the first day seen for each date, then sorts the remaining days with i_2(17).
          val sortedDays = days.distinctBy { it.date }.sortedWith(i_2(17))
          val dates = sortedDays.map { it.date }
          var newDate: String
          do {
            current = state.value as BookingUiState
            newDate = current.selectedDate
            // Keep the current date if it is still available, else fall back to the selected, requested or first date
            if (dates.contains(current.currentDate)) {
              newDate = current.currentDate
            } else if (!dates.contains(newDate)) {
              newDate = if (dates.contains(date)) date else dates.first()
            }
          } while (
            !state.compareAndSet(
              current,
              current.copy(
                loading = false,
                weekStartDate = DateUtils.startOfWeek(newDate),
                currentDate = newDate,
                days = sortedDays,
                error = null,
              ),
            )
          )
        }
        return Unit
      }
    }
  }
}
