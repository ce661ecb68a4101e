package app.booking.ui

import common.CalendarMonth

// Scrolls the month list to the item of the given year and month.
internal suspend fun scrollToMonth(listState: c0.k0_2, year: Int, yearRange: IntRange, month: CalendarMonth) {
    // Index counts months from January of yearRange.first; with year = first + 1 and month 3: 12 +
    // 3 - 1 = 14.
    c0.k0_2.k(listState, (year - yearRange.first) * 12 + month.month - 1)
}
