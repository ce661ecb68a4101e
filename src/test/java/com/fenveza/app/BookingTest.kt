package com.fenveza.app

import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import booking.BookingViewModel
import com.fenveza.core.model.Session
import com.fenveza.stub.BackendStub
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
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

/** Booking a slot with a master (route booking/{masterId}) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class BookingTest {
    companion object {
        private lateinit var backend: BackendStub

        @BeforeClass @JvmStatic
        fun startBackend() {
            backend = TestBackend.start()
            // Until the catalog job's route is merged: master profiles made from booking.json.
            backend.on("GET", "catalog/masters/{id}") { call ->
                val id = call.params["id"]!!.toInt()
                val master = backend.data["booking_masters"]!!.first { it["master_id"]!!.jsonPrimitive.int == id }
                val works = backend.data["booking_works"]!!.filter { it["master_id"]!!.jsonPrimitive.int == id }
                BackendStub.ok(buildJsonObject {
                    put("master_id", id.toString())
                    put("display_name", master["name"]!!)
                    put("timezone", buildJsonObject { put("iana", master["timezone"]!!) })
                    put("offers", JsonArray(works.map { work ->
                        buildJsonObject {
                            put("id", "work-" + work["sub_service_id"])
                            put("service_id", work["service_id"].toString())
                            put("title", work["name"]!!)
                            put("price", work["price"]!!)
                            put("duration_minutes", work["duration_minutes"]!!)
                            put("included_unit", work["included_unit"]!!)
                        }
                    }))
                })
            }
        }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.shutdown()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private lateinit var nav: NavHostController

    private val slotLabel = Regex(""".+, \d\d:\d\d–\d\d:\d\d""")

    private fun matching(regex: Regex) = SemanticsMatcher("text matches $regex") { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { regex.matches(it.text) }
    }

    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun waitFor(matcher: SemanticsMatcher) =
        compose.waitUntil(10_000) { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

    /**
     * A signed-in client opens master 1's booking. The session is stored the way sign-in stores it
     * (AuthRepository.saveSession of the app's Hilt graph). MainActivity keeps its NavController inside
     * its composition, so the test sets the same AppNavHost as MainActivity does, holding the
     * controller, and navigates as the profile's "Book" button does.
     */
    private fun openBookingAndPickSlot(): String {
        waitFor("Начать")
        val session = Json.decodeFromString(
            Session.serializer(),
            """{"tokens":{"access_token":"client-access-1","refresh_token":"client-refresh-1"},""" +
                """"account":{"id":"c1","phone":"+79990000001"},"device":{"device_id":"d1"}}""",
        )
        runBlocking { compose.activity.sessionStore.saveSession(session) }
        compose.activity.setContent {
            FenvezaTheme {
                nav = rememberNavController()
                AppNavHost(nav, MutableStateFlow(null))
            }
        }
        waitFor("Начать")
        compose.runOnUiThread { nav.navigate("booking/1") }
        waitFor("Маникюр")
        compose.onNodeWithText("Маникюр").performClick()
        compose.onNodeWithText("Выбрать время").performClick()
        waitFor(matching(Regex("""\d{4}-\d{2}-\d{2}""")))
        compose.onAllNodes(matching(Regex("""\d{4}-\d{2}-\d{2}"""))).onFirst().performClick()
        waitFor(matching(slotLabel))
        // Without a slot the client can't go on: the button is off and the view model refuses.
        compose.onNodeWithText("Продолжить").assertIsNotEnabled()
        compose.runOnUiThread { bookingViewModel().continueToConfirm() }
        waitFor("Выберите время.")
        val slot = compose.onAllNodes(matching(slotLabel)).onFirst().fetchSemanticsNode()
            .config[SemanticsProperties.Text].first().text
        compose.onNodeWithText(slot).performClick()
        compose.onNodeWithText("Продолжить").performClick()
        waitFor("Проверьте запись")
        return slot
    }

    private fun bookingViewModel() = ViewModelProvider(nav.currentBackStackEntry!!)[BookingViewModel::class.java]

    @Test
    fun signedInClientBooksAFreeSlot() {
        openBookingAndPickSlot()
        compose.onNodeWithText("Подтвердить запись").performClick()
        waitFor("Вы записаны")
        val booking = backend.data["bookings"]!!.single { it["client_token"]!!.jsonPrimitive.content == "client-access-1" }
        assertEquals("1", booking["master_id"]!!.jsonPrimitive.content)
        assertEquals(bookingViewModel().uiState.value.selectedStartsAt, booking["starts_at"]!!.jsonPrimitive.content)
    }

    @Test
    fun aSlotTakenMeanwhileIsRefusedAndNoLongerOffered() {
        val slot = openBookingAndPickSlot()
        val viewModel = bookingViewModel()
        val startsAt = viewModel.uiState.value.selectedStartsAt!!
        // Another client books the chosen start first.
        val body = """{"master_id":1,"service_id":10,"starts_at":"$startsAt","items":[{"sub_service_id":101}]}"""
        val response = OkHttpClient().newCall(
            Request.Builder().url(System.getProperty("fenveza.apiBaseUrl") + "/bookings")
                .header("Authorization", "Bearer other-client").header("Idempotency-Key", "other-1")
                .post(body.toRequestBody("application/json".toMediaType())).build(),
        ).execute()
        assertEquals(200, response.code)
        compose.onNodeWithText("Подтвердить запись").performClick()
        waitFor("Время уже заняли. Выберите другое.")
        compose.waitUntil(10_000) { !viewModel.uiState.value.slotsLoading }
        compose.waitForIdle()
        compose.onNodeWithText("Выберите время").assertExists()
        assertTrue(viewModel.uiState.value.days.none { day -> day.slots.any { it.startsAt == startsAt } })
        assertTrue(compose.onAllNodesWithText(slot).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun withTheNetworkOffConfirmingShowsTheOfflineError() {
        openBookingAndPickSlot()
        backend.shutdown()
        try {
            compose.onNodeWithText("Подтвердить запись").performClick()
            waitFor("Нет связи. Проверьте подключение и повторите.")
            compose.onNodeWithText("Проверьте запись").assertExists()
        } finally {
            startBackend()
        }
    }
}
