package com.fenveza.app

import androidx.activity.OnBackPressedDispatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.navigation.NavController
import androidx.navigation.compose.ComposeNavigator
import com.fenveza.core.model.Account
import com.fenveza.core.model.Device
import com.fenveza.core.model.Session
import com.fenveza.core.model.Tokens
import com.fenveza.stub.BackendStub
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A master's profile (route master-profile/{masterId}) from MainActivity, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class MasterProfileTest {
    companion object {
        private lateinit var backend: BackendStub

        @BeforeClass @JvmStatic
        fun startBackend() { backend = TestBackend.start() }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.shutdown()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /** The app's NavController, reached from the back-press handler that NavHost registers on the activity. */
    private fun nav(): NavController {
        val callbacks = OnBackPressedDispatcher::class.java.getDeclaredField("onBackPressedCallbacks")
            .apply { isAccessible = true }.get(compose.activity.onBackPressedDispatcher) as Collection<*>
        var level = callbacks.filterNotNull()
        val seen = HashSet<Any>()
        repeat(5) {
            level.firstOrNull { it is NavController }?.let { return it as NavController }
            level = level.filter { seen.add(it) && !it.javaClass.isArray }.flatMap { owner ->
                generateSequence<Class<*>>(owner.javaClass) { it.superclass }.flatMap { it.declaredFields.asSequence() }
                    .filter { !it.type.isPrimitive && !java.lang.reflect.Modifier.isStatic(it.modifiers) }
                    .mapNotNull { field -> runCatching { field.isAccessible = true; field.get(owner) }.getOrNull() }.toList()
            }
        }
        error("No NavController")
    }

    // Until the catalog (#5) is merged, the profile is opened the way its master tap does.
    private fun open(masterId: String) {
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Начать").fetchSemanticsNodes().isNotEmpty() }
        compose.runOnUiThread { nav().navigate("master-profile/$masterId") }
    }

    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun profileShowsOffersKeepsTheFavoriteOnTheServerAndOpensBooking() {
        // Sign-in (#4) is not on this path: the session is stored as the app stores it and known to the stand-in.
        val saved = AtomicBoolean()
        val session = Session(Tokens("t-a1", "r-a1"), Account("a1", "+79990000001"), device = Device("d1"))
        val sessionStore = compose.activity.sessionStore
        // Saved off the main thread, which must stay free for the work the save waits on.
        thread { runBlocking { sessionStore.saveSession(session) }; saved.set(true) }
        compose.waitUntil(10_000) { saved.get() }
        backend.data.getOrPut("sessions") { mutableListOf() } += buildJsonObject { put("access_token", "t-a1"); put("account_id", "a1") }
        open("1")
        waitForText("Анна Смирнова")
        // The offers, grouped by service, below the contacts.
        val list = compose.onNode(hasScrollAction())
        list.performScrollToNode(hasText("Маникюр с покрытием"))
        compose.onNodeWithText("1 800 ₽").assertExists()
        list.performScrollToNode(hasText("Педикюр классический"))
        compose.onNodeWithText("1 ч • Подтверждение мастером").assertExists()

        compose.onNodeWithContentDescription("В избранное").performClick()
        val favorite = buildJsonObject { put("account_id", "a1"); put("master_id", "1") }
        compose.waitUntil(10_000) { favorite in backend.data["favorites"].orEmpty().toList() }
        compose.onNodeWithContentDescription("Убрать из избранного").assertExists()

        // booking/{masterId} is registered by #7; a bare destination stands for it until then.
        compose.runOnUiThread {
            val graph = nav().graph
            graph.addDestination(nav().navigatorProvider.getNavigator(ComposeNavigator::class.java).createDestination().apply { route = "booking/{masterId}" })
        }
        compose.onNodeWithText("Записаться").performClick()
        compose.waitForIdle()
        assertEquals("booking/{masterId}", nav().currentDestination?.route)
        assertEquals("1", nav().currentBackStackEntry?.arguments?.getString("masterId"))
    }

    @Test
    fun unknownMasterShowsTheErrorState() {
        open("99")
        waitForText("Мастер не найден или больше не принимает записи.")
        compose.onNodeWithText("Повторить").assertExists()
    }
}
