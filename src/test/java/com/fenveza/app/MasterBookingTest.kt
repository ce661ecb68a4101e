package com.fenveza.app

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import app.bookings.BookingFormatter
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The master's booking (the board's booking sheet, master/booking/{bookingId}) against the stand-in. */
// A tall screen: the sheet over the board has room for all of its buttons.
@Config(qualifiers = "w411dp-h891dp")
class MasterBookingTest : JobTest() {
    private fun stored(key: String) =
        synchronized(backend) { backend.data["bookings"]!!.first { it["id"]?.jsonPrimitive?.content == "mb1" }[key]?.jsonPrimitive?.content }

    private fun items() = synchronized(backend) { backend.data["bookings"]!!.first { it["id"]?.jsonPrimitive?.content == "mb1" }["items"]!!.jsonArray }

    // A request of acc-client-1 (Елена Кузнецова) to master 1 today at 10:00, waiting for the master's answer.
    @Before
    fun book() = synchronized(backend) {
        val start = ZonedDateTime.of(LocalDate.now(), LocalTime.parse("10:00"), ZoneId.of("Europe/Moscow"))
        backend.data.getOrPut("bookings") { mutableListOf() } += buildJsonObject {
            put("id", "mb1"); put("status", "PENDING"); put("version", "1"); put("master_id", "1"); put("service_id", "10")
            put("starts_at", start.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME))
            put("ends_at", start.plusMinutes(60).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME))
            put("duration_minutes", 60); put("price", 1500); put("service_name", "Маникюр"); put("created_by", "client")
            put("account_id", "acc-client-1")
        }
    }

    @After
    fun unbook() {
        synchronized(backend) { backend.data["bookings"]!!.removeAll { it["id"]?.jsonPrimitive?.content == "mb1" } }
    }

    @Test
    fun theMasterConfirmsThenCancelsABookingFromHerBoard() {
        app.signInAsMaster()
        app.switchToMaster()
        // The board's visit opens the booking over the board: its time, client and status.
        app.tap("Елена Кузнецова")
        app.waitFor("10:00–11:00")
        app.waitFor("Ожидает")
        app.tap("Подтвердить")
        app.waitFor("Подтверждена")
        assertEquals("CONFIRMED", stored("status"))
        // Cancelling asks first; the cancelled booking closes the sheet.
        app.tap("Отменить запись")
        app.waitFor("Отменить запись?")
        compose.onAllNodesWithText("Отменить запись").onLast().performClick()
        app.waitUntilGone("Отменить запись?")
        app.waitUntilGone("Подтверждена")
        assertEquals("CANCELED", stored("status"))
    }

    @Test
    fun theMasterChangesTheVisitsWorksPriceAndDuration() {
        // mb1 as the master made it: a confirmed "Женская стрижка" (1 200 ₽, 60 min); her haircuts
        // include "Мужская стрижка" (800 ₽, 45 min) too.
        val profiles = backend.data["master_profiles"]!!
        val anna = profiles.first { it["master_id"]?.jsonPrimitive?.content == "1" }
        synchronized(backend) {
            val list = backend.data["bookings"]!!
            val i = list.indexOfFirst { it["id"]?.jsonPrimitive?.content == "mb1" }
            list[i] = JsonObject(list[i] + mapOf(
                "status" to JsonPrimitive("CONFIRMED"), "created_by" to JsonPrimitive("master"), "service_id" to JsonPrimitive("11"),
                "service_name" to JsonPrimitive("Женская стрижка"), "price" to JsonPrimitive(1200),
                "items" to Json.parseToJsonElement("""[{"id": "mb1-1", "sub_service_id": "112", "name": "Женская стрижка",
                    "quantity": 1, "included_unit": "service", "duration_minutes": 60, "price": 1200}]"""),
            ))
            val offers = anna["offers"]!!.jsonArray + Json.parseToJsonElement("""{"id": "work-111", "service_id": "11",
                "service_title": "Стрижка", "title": "Мужская стрижка", "price": 800, "duration_minutes": 45, "included_unit": "service"}""")
            profiles[profiles.indexOf(anna)] = JsonObject(anna + ("offers" to JsonArray(offers)))
        }
        try {
            app.signInAsMaster()
            app.switchToMaster()
            app.tap("Елена Кузнецова")
            // The works: the visit's one is ticked; the other haircut joins it.
            app.tap("Услуги")
            app.tap("Мужская стрижка")
            compose.onAllNodesWithText("Сохранить").onLast().performClick()
            app.waitFor("2 000 ₽")
            app.waitFor("10:00–11:45")
            // The price: empty or not a number can't be sent; a new whole price can.
            app.tap("Изменить цену")
            app.replace("")
            app.waitFor("Предложить цену").assertIsNotEnabled()
            app.replace("две тысячи")
            app.waitFor("Предложить цену").assertIsNotEnabled()
            app.replace("2500")
            app.tap("Предложить цену")
            app.waitFor("2 500 ₽")
            // The duration, a quarter of an hour longer: the end moves.
            app.tap("Длительность")
            app.waitFor("01:45")
            app.tap("+")
            app.tap("Предложить окончание")
            app.waitFor("10:00–12:00")
            // Closed with the system back (the sheet is a dialog over the board) and reopened, the booking
            // shows what was saved.
            compose.runOnUiThread { ShadowDialog.getShownDialogs().last { it.isShowing }.onBackPressed() }
            app.waitUntilGone("Изменить цену")
            app.tap("Елена Кузнецова")
            app.waitFor("Мужская стрижка")
            app.waitFor("2 500 ₽")
            app.waitFor("10:00–12:00")
            assertEquals(listOf("2500", "120", "2"), listOf(stored("price"), stored("duration_minutes"), items().size.toString()))
        } finally {
            synchronized(backend) { profiles[profiles.indexOfFirst { it["master_id"]?.jsonPrimitive?.content == "1" }] = anna }
        }
    }

    @Test
    fun theMasterMovesHerOwnBookingToAnotherFreeTime() {
        // mb1 as the master made it, tomorrow at 10:00 (her hours 10:00-19:00, so 12:00 is free).
        val tomorrow = LocalDate.now(ZoneId.of("Europe/Moscow")).plusDays(1)
        val start = ZonedDateTime.of(tomorrow, LocalTime.parse("10:00"), ZoneId.of("Europe/Moscow"))
        synchronized(backend) {
            val list = backend.data["bookings"]!!
            val i = list.indexOfFirst { it["id"]?.jsonPrimitive?.content == "mb1" }
            list[i] = JsonObject(list[i] + mapOf(
                "status" to JsonPrimitive("CONFIRMED"), "created_by" to JsonPrimitive("master"),
                "starts_at" to JsonPrimitive(start.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)),
                "ends_at" to JsonPrimitive(start.plusMinutes(60).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)),
            ))
        }
        app.signInAsMaster()
        app.switchToMaster()
        app.tap(tomorrow.dayOfMonth.toString())
        app.tap("Елена Кузнецова")
        app.tap("Перенести")
        app.waitFor("Перенести запись")
        // The dialog offers a week from today: tomorrow, once its free times have loaded.
        val day = hasText(BookingFormatter.formatDayMonth(tomorrow.toString())) and hasClickAction() and isEnabled()
        app.waitFor(day)
        compose.onAllNodes(day).onLast().performClick()
        // The dialog's slot (its times load after it opens), not the board's hour of the same name.
        val slot = hasText("12:00") and hasAnyAncestor(isDialog())
        app.waitFor(slot).performClick()
        compose.onAllNodesWithText("Перенести").onLast().performClick()
        app.waitFor("12:00–13:00")
        assertEquals(true, stored("starts_at")?.contains("T12:00"))
    }

    @Test
    fun theMasterNamesTheVisitsClient() {
        app.signInAsMaster()
        app.switchToMaster()
        app.tap("Елена Кузнецова")
        app.tap("Сменить клиента")
        app.waitFor("Новый клиент")
        // The dialog's fields: the search phone, then the new client's name and phone.
        app.type("Ольга Новикова", 1)
        app.type("+79005550011", 2)
        app.tap("Сохранить")
        app.waitUntilGone("Новый клиент")
        app.waitFor("Ольга Новикова")
        assertEquals("+79005550011", stored("client_phone"))
    }

    @Test
    fun aChangeAtAStaleVersionShowsWhyAndKeepsTheBooking() {
        app.signInAsMaster()
        app.switchToMaster()
        app.tap("Елена Кузнецова")
        app.waitFor("Ожидает")
        // Someone else changed the booking since it was read: the stand-in refuses the old version.
        synchronized(backend) {
            val list = backend.data["bookings"]!!
            val i = list.indexOfFirst { it["id"]?.jsonPrimitive?.content == "mb1" }
            list[i] = JsonObject(list[i] + ("version" to JsonPrimitive("2")))
        }
        app.tap("Подтвердить")
        app.waitFor("Не удалось выполнить действие. Повторите попытку.")
        app.waitFor("Ожидает")
        assertEquals("PENDING", stored("status"))
    }
}
