package com.fenveza.app

import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import com.fenveza.stub.BackendStub
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The client's favorite masters (route favorites), against the stand-in. */
// A tall screen: the profile menu is a lazy list whose lower rows are drawn only when they fit.
@Config(qualifiers = "w400dp-h1100dp")
@RunWith(RobolectricTestRunner::class)
class FavoritesTest {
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

    // Favorites open from the profile tab's menu ("Избранное").
    private fun openFavorites() {
        app.tap("Профиль")
        app.tap("Избранное")
        app.waitFor("Избранное")
        compose.waitForIdle()
    }

    private fun waitForDescription(description: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription(description).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun aFavoriteMasterIsListedOpenedAndRemoved() {
        app.openMaster("Казань", "Анна", "Анна Смирнова")
        app.tapIcon("В избранное")
        val favorite = buildJsonObject { put("account_id", "acc-client-1"); put("master_id", "1") }
        compose.waitUntil(10_000) { favorite in backend.data["favorites"].orEmpty().toList() }

        // A second master is added, then taken out again on the same visit; the first stays.
        app.back()
        app.replace("Игорь")
        app.tap("Игорь Волков")
        app.tapIcon("В избранное")
        val second = buildJsonObject { put("account_id", "acc-client-1"); put("master_id", "2") }
        compose.waitUntil(10_000) { second in backend.data["favorites"].orEmpty().toList() }
        app.tapIcon("Убрать из избранного")
        compose.waitUntil(10_000) { second !in backend.data["favorites"].orEmpty().toList() }
        waitForDescription("В избранное")
        assertTrue(favorite in backend.data["favorites"].orEmpty().toList())

        // Back to the catalog, whose tab bar leads to the profile.
        app.back()
        app.back()
        openFavorites()
        app.tap("Анна Смирнова")
        waitForDescription("Убрать из избранного")
        compose.onNodeWithContentDescription("Убрать из избранного").performClick()
        compose.waitUntil(10_000) { favorite !in backend.data["favorites"].orEmpty().toList() }

        // Back on the list, the bar's refresh button (after the back arrow) loads it again.
        compose.onNodeWithContentDescription("Список мастеров").performClick()
        app.waitFor("Избранное")
        compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("Избранное")))[1].performClick()
        app.waitFor("Пока никого нет в избранном. Сохранённые мастера появятся здесь.")
    }

    @Test
    fun aSignedOutAnswerGoesToSignIn() {
        app.signIn()
        app.waitFor("Выберите место")
        app.tap("Профиль")
        app.waitFor("Избранное")
        // The server has forgotten this device's session: favorites answers 401.
        val sessions = backend.data["sessions"]!!
        val ours = synchronized(backend) {
            sessions.filter { it["access_token"]!!.jsonPrimitive.content != "anna-phone-session" }.also { sessions.removeAll(it) }
        }
        try {
            app.tap("Избранное")
            app.waitFor("Ваш телефон")
        } finally {
            synchronized(backend) { sessions.addAll(ours) }
        }
    }
}
