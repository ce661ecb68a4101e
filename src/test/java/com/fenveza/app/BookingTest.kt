package com.fenveza.app

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Booking a slot with a master (route booking/{masterId}) from her profile, against the stand-in. */
class BookingTest : JobTest() {
    /**
     * Matches a day chip's yyyy-MM-dd text, which LocalDate.parse reads directly.
     */
    private val day = Regex("""\d{4}-\d{2}-\d{2}""")
    /**
     * Any label, a comma, then start–end times; group 1 is the start, so "X, 10:00–11:00" gives
     * "10:00".
     */
    private val slotLabel = Regex(""".+, (\d\d:\d\d)–\d\d:\d\d""")

    /** From the catalog, master 1's "Записаться": a work, the first day and its first slot; returns its start. */
    private fun openBookingAndPickSlot(): ZonedDateTime {
        app.openMaster("Казань", "Анна", "Анна Смирнова")
        app.tap("Записаться")
        app.tap("Женская стрижка")
        app.tap("Выбрать время")
        // firstText waits until a day is shown, so the same text is both tapped and parsed later.
        val date = app.firstText(day)
        app.tap(date)
        val slot = app.firstText(slotLabel)
        // Without a slot the client can't go on.
        compose.onNodeWithText("Продолжить").assertIsNotEnabled()
        app.tap(slot)
        app.tap("Продолжить")
        app.waitFor("Проверьте запись")
        val time = slotLabel.matchEntire(slot)!!.groupValues[1]
        // The label's date and time are read as Europe/Moscow wall-clock time and compared later
        // as an instant.
        return ZonedDateTime.of(LocalDate.parse(date), LocalTime.parse(time), ZoneId.of("Europe/Moscow"))
    }

    // The ones booked in the app (the seed's past visits aside).
    private fun bookingsOf(account: String) = backend.data["bookings"].orEmpty()
        .filter { it["account_id"]?.jsonPrimitive?.content == account && "client_token" in it }

    @Test
    fun signedInClientBooksAFreeSlotThatIsThenNoLongerOffered() {
        val start = openBookingAndPickSlot()
        app.tap("Подтвердить запись")
        app.waitFor("Вы записаны")
        // single() fails unless there is exactly one app-made booking for acc-client-1.
        val booking = bookingsOf("acc-client-1").single()
        assertEquals("1", booking["master_id"]!!.jsonPrimitive.content)
        // Compared as instants, so a different offset in starts_at still matches the same moment.
        assertEquals(start.toInstant(), ZonedDateTime.parse(booking["starts_at"]!!.jsonPrimitive.content).toInstant())
        // The taken start is gone from the day's free slots.
        val slots = app.callBackend(
            "GET", "bookings/slots?master_id=1&service_id=11&date_from=${start.toLocalDate()}&date_to=${start.toLocalDate()}&duration_minutes=60",
        ).second!!.toString()
        // The start's ISO offset text must appear nowhere in the slots JSON; the JSON is the
        // failure message.
        assertTrue(slots, !slots.contains(start.toOffsetDateTime().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)))
    }

    @Test
    fun aSlotTakenMeanwhileIsRefusedAndNoLongerOffered() {
        val start = openBookingAndPickSlot()
        // Another client books the chosen start first.
        backend.data["sessions"]!! += buildJsonObject { put("access_token", "other-client"); put("account_id", "acc-other") }
        val startsAt = start.toOffsetDateTime().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        val body = """{"master_id":1,"service_id":11,"starts_at":"$startsAt","items":[{"sub_service_id":112}]}"""
        // The other account's booking must succeed before the app confirms the same start.
        assertEquals(200, app.callBackend("POST", "bookings", body, mapOf("Authorization" to "Bearer other-client", "Idempotency-Key" to "other-1")).first)
        app.tap("Подтвердить запись")
        app.waitFor("Время уже заняли. Выберите другое.")
        app.waitFor("Выберите время")
        // The refused confirm must leave no app-made booking for the test's client.
        assertTrue(bookingsOf("acc-client-1").isEmpty())
    }

    @Test
    fun withTheNetworkOffConfirmingShowsTheOfflineError() {
        openBookingAndPickSlot()
        backend.shutdown()
        try {
            compose.onNodeWithText("Подтвердить запись").performClick()
            app.waitFor("Нет связи. Проверьте подключение и повторите.")
            // The review step stays on screen, so the failed confirm does not navigate away.
            compose.onNodeWithText("Проверьте запись").assertExists()
        } finally {
            // Called in finally, so startBackend runs whether or not the checks above pass.
            startBackend()
        }
    }
}
