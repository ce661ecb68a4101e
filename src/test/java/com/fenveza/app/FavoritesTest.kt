package com.fenveza.app

import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** The client's favorite masters (route favorites), against the stand-in. */
// A tall screen: the profile menu is a lazy list whose lower rows are drawn only when they fit.
@Config(qualifiers = "w400dp-h1100dp")
class FavoritesTest : JobTest() {
    // Favorites open from the profile tab's menu ("Избранное").
    private fun openFavorites() {
        app.tap("Профиль")
        app.tap("Избранное")
        app.waitFor("Избранное")
        compose.waitForIdle()
    }

    @Test
    fun aFavoriteMasterIsListedOpenedAndRemoved() {
        app.openMaster("Казань", "Анна", "Анна Смирнова")
        app.tapIcon("В избранное")
        val favorite = buildJsonObject { put("account_id", "acc-client-1"); put("master_id", "1") }
        app.waitUntil { favorite in backend.data["favorites"].orEmpty().toList() }

        // A second master is added, then taken out again on the same visit; the first stays.
        app.back()
        app.replace("Игорь")
        app.tap("Игорь Волков")
        app.tapIcon("В избранное")
        val second = buildJsonObject { put("account_id", "acc-client-1"); put("master_id", "2") }
        app.waitUntil { second in backend.data["favorites"].orEmpty().toList() }
        app.tapIcon("Убрать из избранного")
        app.waitUntil { second !in backend.data["favorites"].orEmpty().toList() }
        app.waitFor(hasContentDescription("В избранное"))
        assertTrue(favorite in backend.data["favorites"].orEmpty().toList())

        // Back to the catalog, whose tab bar leads to the profile.
        app.back()
        app.back()
        openFavorites()
        app.tap("Анна Смирнова")
        app.tapIcon("Убрать из избранного")
        app.waitUntil { favorite !in backend.data["favorites"].orEmpty().toList() }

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
