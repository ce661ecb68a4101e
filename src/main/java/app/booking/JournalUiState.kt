/*
 * Holds an immutable snapshot of the master journal screen. countBlockingBookings is worked out
 * from weekStart and days on every read and is not stored.
 */
package app.booking

import app.britera.state.ErrorInfo
import com.fenveza.core.model.MasterDay

data class MasterJournalUiState(
    val loading:       Boolean,
    val weekStart:     String,
    val selectedDate:  String,
    val todayDate:     String,
    val nowMinute:     Int,
    val days:          List<MasterDay>,
    val boardDays:     Int,
    val futureDays:    Int,
    val scrollRequest: Int,
    val focusMinute:   Int?,
    val focusRequest:  Int,
    val error:         ErrorInfo?,
    val loggedOut:     Boolean,
    val focusDate:     String? = null,
){
    // Number of blocking bookings on the days of the current week
    val countBlockingBookings: Int
        get() {
            // An empty weekStart gives 0 without calling weekDates.
            if (weekStart.isEmpty()) return 0
            val currentWeekDates = weekDates(weekStart)
            // Days outside the current week are skipped. For example, in-week days with 1 and 2
            // blocking bookings give 3.
            return days.filter { it.date in currentWeekDates }
                .sumOf { day -> day.bookings.count { it.blocking } }
        }
}
