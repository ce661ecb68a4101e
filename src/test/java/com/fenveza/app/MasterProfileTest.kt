package com.fenveza.app

import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToNode
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.Test

/** A master's profile (route master-profile/{masterId}) from the catalog, against the stand-in. */
class MasterProfileTest : JobTest() {
    @Test
    fun profileShowsOffersAndReviewsKeepsTheFavoriteOnTheServerAndOpensBooking() {
        app.openMaster("Казань", "Анна", "Анна Смирнова")
        // Rating and review count from the published reviews, then the offers grouped by service.
        app.waitFor("★ 4,5 • 2 отзыва")
        // Under the header, the "О мастере" section with the master's own text.
        app.waitFor("О мастере")
        compose.onNodeWithText("Стрижки и окрашивание, стаж 8 лет.").assertExists()
        val list = compose.onNode(hasScrollAction())
        list.performScrollToNode(hasText("Женская стрижка"))
        compose.onNodeWithText("1 200 ₽").assertExists()
        list.performScrollToNode(hasText("Окрашивание в один тон"))

        app.tapIcon("В избранное")
        val favorite = buildJsonObject { put("account_id", "acc-client-1"); put("master_id", "1") }
        app.waitUntil { favorite in backend.data["favorites"].orEmpty().toList() }
        compose.onNodeWithContentDescription("Убрать из избранного").assertExists()

        app.tap("Записаться")
        app.waitFor("Женская стрижка")
        app.waitFor("Выбрать время")
    }

    @Test
    fun aMasterGoneFromTheCatalogShowsTheErrorState() {
        app.signIn()
        app.waitFor("Выберите место")
        app.replace("каз")
        app.tap("Казань")
        app.tap("Мастер, услуга или работа")
        app.replace("Анна")
        app.waitFor("Анна Смирнова")
        // The master stops taking bookings while the client looks at the search results.
        val profiles = backend.data["master_profiles"]!!
        val anna = profiles.first { it["master_id"]!!.jsonPrimitive.content == "1" }
        profiles.remove(anna)
        try {
            app.tap("Анна Смирнова")
            app.waitFor("Мастер не найден или больше не принимает записи.")
            compose.onNodeWithText("Повторить").assertExists()
        } finally {
            profiles.add(0, anna)
        }
    }
}
