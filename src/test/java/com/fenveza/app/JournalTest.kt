package com.fenveza.app

import app.booking.MasterJournalUiState
import com.fenveza.core.model.MasterDay
import com.fenveza.core.model.MasterDayBooking
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

/** The master's journal (master/today, master/day/{date}) against the stand-in. */
class JournalTest : JobTest() {
    /** A client's booking with master 1 (Europe/Moscow) today at [time], as the booking job stores it. */
    private fun bookToday(id: String, time: String, status: String) = synchronized(backend) {
        val start = ZonedDateTime.of(LocalDate.now(), LocalTime.parse(time), ZoneId.of("Europe/Moscow"))
        backend.data.getOrPut("bookings") { mutableListOf() } += buildJsonObject {
            put("id", id); put("status", status); put("version", "1"); put("master_id", "1"); put("service_id", "10")
            put("starts_at", start.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME))
            put("ends_at", start.plusMinutes(60).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME))
            put("duration_minutes", 60); put("price", 1500); put("service_name", "Маникюр")
            put("account_id", "acc-client-1")
        }
    }

    // Today's visit of acc-client-1 and a cancelled one; the stand-in's other data stays as seeded.
    @Before
    fun book() {
        bookToday("j1", "10:00", "CONFIRMED")
        bookToday("j2", "12:00", "CANCELED")
    }

    @After
    fun unbook() {
        synchronized(backend) { backend.data["bookings"]!!.removeAll { it["id"]?.jsonPrimitive?.content in setOf("j1", "j2") } }
    }

    @Test
    fun theMasterSeesTodaysBookingsOnHerBoard() {
        app.signInAsMaster()
        // The profile's switch to the master's mode opens the master's start route, the journal: the week
        // board with today's visit and its client.
        app.switchToMaster()
        app.waitFor("Елена Кузнецова")
        app.waitFor("10:00–11:00")
        // The header counts the week's visits that hold time: the cancelled one doesn't.
        app.waitFor("1 запись")
        // "День" opens the selected day: its timeline with the visit and the day's totals.
        app.tap("День")
        app.waitFor("1 запись · 1 ч 0 мин")
        app.waitFor("Маникюр")
        app.back()
        app.waitFor("10:00–11:00")
    }

    @Test
    fun aFailedLoadShowsItsErrorAndRetryLoadsTheBoard() {
        val profiles = backend.data["master_profiles"]!!
        // Without her master record the stand-in can't answer the master's days.
        val anna = synchronized(backend) { profiles.first { it["master_id"]?.jsonPrimitive?.content == "1" }.also { profiles.remove(it) } }
        try {
            app.signInAsMaster()
            app.switchToMaster()
            app.waitFor("Повторить")
        } finally {
            synchronized(backend) { profiles += anna }
        }
        app.tap("Повторить")
        app.waitFor("Елена Кузнецова")
    }

    @Test
    fun onlyBlockingBookingsOfTheShownWeekCount() {
        fun day(date: String, vararg statuses: String) = MasterDay(date = date, bookings = statuses.map { MasterDayBooking(status = it) })
        val state = MasterJournalUiState(
            loading = false, weekStart = "2026-12-14", selectedDate = "2026-12-16", todayDate = "2026-12-16", nowMinute = 0,
            days = listOf(day("2026-12-13", "CONFIRMED"), day("2026-12-14", "PENDING", "CANCELED"), day("2026-12-20", "COMPLETED", "NO_SHOW")),
            boardDays = 1, futureDays = 14, scrollRequest = 0, focusMinute = null, focusRequest = 0, error = null, loggedOut = false,
        )
        assertEquals(2, state.countBlockingBookings)
    }
}
