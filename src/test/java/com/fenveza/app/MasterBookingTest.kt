package com.fenveza.app

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import com.fenveza.stub.BackendStub
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The master's booking (the board's booking sheet, master/booking/{bookingId}) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class MasterBookingTest {
    companion object {
        private lateinit var backend: BackendStub

        @BeforeClass @JvmStatic
        fun startBackend() { backend = TestBackend.start() }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.shutdown()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private val app by lazy { AppFlow(compose, backend) }

    private fun stored(key: String) =
        synchronized(backend) { backend.data["bookings"]!!.first { it["id"]?.jsonPrimitive?.content == "mb1" }[key]?.jsonPrimitive?.content }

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
        // The dialog's slot (its times load after it opens), not the board's hour of the same name.
        val slot = hasText("12:00") and hasAnyAncestor(isDialog())
        compose.waitUntil(20_000) { compose.onAllNodes(slot).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(slot).performClick()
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
