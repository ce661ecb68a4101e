package com.fenveza.app

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.fenveza.stub.BackendStub
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Booking a slot with a master (route booking/{masterId}) from her profile, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class BookingTest {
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

    private val day = Regex("""\d{4}-\d{2}-\d{2}""")
    private val slotLabel = Regex(""".+, (\d\d:\d\d)–\d\d:\d\d""")

    private fun matching(regex: Regex) = SemanticsMatcher("text matches $regex") { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { regex.matches(it.text) }
    }

    private fun firstText(regex: Regex): String {
        compose.waitUntil(10_000) { compose.onAllNodes(matching(regex)).fetchSemanticsNodes().isNotEmpty() }
        return compose.onAllNodes(matching(regex)).onFirst().fetchSemanticsNode()
            .config[SemanticsProperties.Text].first { regex.matches(it.text) }.text
    }

    /** From the catalog, master 1's "Записаться": a work, the first day and its first slot; returns its start. */
    private fun openBookingAndPickSlot(): ZonedDateTime {
        app.openMaster("Казань", "Анна", "Анна Смирнова")
        app.tap("Записаться")
        app.tap("Женская стрижка")
        app.tap("Выбрать время")
        val date = firstText(day)
        app.tap(date)
        val slot = firstText(slotLabel)
        // Without a slot the client can't go on.
        compose.onNodeWithText("Продолжить").assertIsNotEnabled()
        app.tap(slot)
        app.tap("Продолжить")
        app.waitFor("Проверьте запись")
        val time = slotLabel.matchEntire(slot)!!.groupValues[1]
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
        val booking = bookingsOf("acc-client-1").single()
        assertEquals("1", booking["master_id"]!!.jsonPrimitive.content)
        assertEquals(start.toInstant(), ZonedDateTime.parse(booking["starts_at"]!!.jsonPrimitive.content).toInstant())
        // The taken start is gone from the day's free slots.
        val slots = OkHttpClient().newCall(
            Request.Builder().url(
                System.getProperty("fenveza.apiBaseUrl") + "/bookings/slots?master_id=1&service_id=11" +
                    "&date_from=${start.toLocalDate()}&date_to=${start.toLocalDate()}&duration_minutes=60",
            ).build(),
        ).execute().body!!.string()
        assertTrue(slots, !slots.contains(start.toOffsetDateTime().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)))
    }

    @Test
    fun aSlotTakenMeanwhileIsRefusedAndNoLongerOffered() {
        val start = openBookingAndPickSlot()
        // Another client books the chosen start first.
        backend.data["sessions"]!! += buildJsonObject { put("access_token", "other-client"); put("account_id", "acc-other") }
        val startsAt = start.toOffsetDateTime().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        val body = """{"master_id":1,"service_id":11,"starts_at":"$startsAt","items":[{"sub_service_id":112}]}"""
        val response = OkHttpClient().newCall(
            Request.Builder().url(System.getProperty("fenveza.apiBaseUrl") + "/bookings")
                .header("Authorization", "Bearer other-client").header("Idempotency-Key", "other-1")
                .post(body.toRequestBody("application/json".toMediaType())).build(),
        ).execute()
        assertEquals(200, response.code)
        app.tap("Подтвердить запись")
        app.waitFor("Время уже заняли. Выберите другое.")
        app.waitFor("Выберите время")
        assertTrue(bookingsOf("acc-client-1").isEmpty())
    }

    @Test
    fun withTheNetworkOffConfirmingShowsTheOfflineError() {
        openBookingAndPickSlot()
        backend.shutdown()
        try {
            compose.onNodeWithText("Подтвердить запись").performClick()
            app.waitFor("Нет связи. Проверьте подключение и повторите.")
            compose.onNodeWithText("Проверьте запись").assertExists()
        } finally {
            startBackend()
        }
    }
}
