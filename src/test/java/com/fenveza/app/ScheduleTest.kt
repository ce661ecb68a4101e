package com.fenveza.app

import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.fenveza.stub.BackendStub
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The master's working schedule (route master/schedule) for the stand-in's master, Анна Смирнова. */
@RunWith(RobolectricTestRunner::class)
class ScheduleTest {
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

    private fun profile() = synchronized(backend) { backend.data["master_profiles"]!!.first { it["master_id"]!!.jsonPrimitive.content == "1" } }

    // The schedule opens from the master's account menu ("master/account", not in this build): MainActivity's
    // content is set again as it sets it, keeping the NavController, and the test navigates as that menu does.
    // A fresh install stores the client role, so the master's sign-in opens the catalog.
    private fun openSchedule() {
        lateinit var nav: NavHostController
        compose.runOnUiThread {
            compose.activity.setContent {
                FenvezaTheme {
                    nav = rememberNavController()
                    AppNavHost(nav, MutableStateFlow(null))
                }
            }
        }
        compose.waitForIdle()
        app.signInAsMaster()
        app.waitFor("Выберите место")
        compose.runOnUiThread { nav.navigate("master/schedule") }
        app.waitFor("Шаг записи")
    }

    // The day editor of [weekday]: its end time typed, [alsoFor] ticked, then applied.
    private fun editDay(weekday: String, end: String, alsoFor: String? = null) {
        app.tap(weekday)
        app.waitFor("Применить к дням")
        compose.onAllNodes(hasSetTextAction())[1].performTextReplacement(end)
        alsoFor?.let { compose.onAllNodesWithText(it).onLast().performScrollTo().performClick() }
        app.tap("Применить")
    }

    @Test
    fun masterChangesHoursDaysOffAndSlotLengthAndSaves() {
        val before = profile()
        openSchedule()
        // Every weekday runs the profile's hours until the master sets her own.
        assertEquals(7, compose.onAllNodesWithText("10:00–19:00").fetchSemanticsNodes().size)

        editDay("Пн", "15:00", alsoFor = "Вт")
        app.waitUntilGone("Применить к дням")
        assertEquals(2, compose.onAllNodesWithText("10:00–15:00").fetchSemanticsNodes().size)
        app.tap("Шаг записи")
        app.tap("30")
        app.waitFor("Шаг записи")
        compose.onAllNodes(isToggleable())[6].performScrollTo().performClick()
        app.waitFor("Выходной")
        // The save button is the list's last item.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Сохранить расписание"))
        app.tap("Сохранить расписание")
        app.waitFor("Сохранено")

        val hours = profile()["hours"]!!.jsonObject
        val days = hours["days"]!!.jsonArray.map { it.jsonObject }
        fun JsonObject.text(key: String) = this[key]?.jsonPrimitive?.content
        assertEquals(listOf("15:00", "15:00", "19:00"), days.take(3).map { it.text("end") })
        assertEquals("false", days[6].text("is_working"))
        assertEquals("30", hours["step_minutes"]!!.jsonPrimitive.content)
        synchronized(backend) { backend.data["master_profiles"]!!.let { it[it.indexOf(profile())] = before } }
    }

    @Test
    fun aWorkingDayMustEndAfterItStarts() {
        openSchedule()
        editDay("Ср", "09:00")
        app.waitFor("Конец рабочего дня должен быть позже начала.")
        // Nothing changed, so nothing is sent.
        assertEquals(null, profile()["hours"]!!.jsonObject["days"])
    }
}
