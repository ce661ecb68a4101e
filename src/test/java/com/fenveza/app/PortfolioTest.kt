package com.fenveza.app

import android.content.Intent
import androidx.compose.ui.test.isToggleable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config

/** The master's portfolio (master/portfolio), reviews (master/reviews) and catalog visibility (master/visibility). */
@Config(qualifiers = "w400dp-h1600dp")
class PortfolioTest : JobTest() {
    private fun works(): List<JsonObject> = synchronized(backend) { backend.data["master_portfolio"]!!.toList() }

    private fun status(id: String) = works().single { it["id"]!!.jsonPrimitive.content == id }["status"]!!.jsonPrimitive.content

    private fun openSection(row: String) {
        app.signInAsMaster()
        app.switchToMaster()
        app.tap("Профиль")
        app.tap(row)
    }

    // "Добавить фото" opens the system picker; the picked file comes back as its result.
    private fun pick(name: String, bytes: ByteArray) =
        assertEquals(Intent.ACTION_GET_CONTENT, app.pick(name, bytes) { app.tap("Добавить фото") }.action)

    @Test
    fun masterManagesHerPortfolio() {
        val saved = works()
        openSection("Портфолио")
        // The stand-in's four works: one of them rejected with the moderator's reason.
        app.waitFor("4 из 30")
        app.waitFor("На фото нет работы")
        // A rejected photo goes back to moderation.
        app.tap("Отправить повторно")
        app.waitUntil { status("pf-4") == "pending" }
        app.waitUntilGone("Отправить повторно")
        // A photo is deleted after the confirmation.
        app.tapIcon("Удалить")
        app.tap("Удалить")
        app.waitUntil { works().none { it["id"]!!.jsonPrimitive.content == "pf-1" } }
        app.waitFor("3 из 30")
        // A file that is no image is refused before any upload.
        pick("notes.txt", "not a photo".toByteArray())
        app.waitFor("Фото должно быть JPEG, PNG или WebP")
        app.tap("Закрыть")
        // A picked image is uploaded and waits for moderation.
        pick("work.png", byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A, 0, 0, 0, 0))
        app.waitFor("4 из 30")
        assertEquals("pending", works().last()["status"]!!.jsonPrimitive.content)
        assertEquals(4, works().size)
        synchronized(backend) { backend.data["master_portfolio"] = saved.toMutableList() }
    }

    @Test
    fun masterReadsAndReportsReviewsAboutHer() {
        openSection("Отзывы")
        // Master "1"'s reviews from the catalog, filtered to four stars.
        app.waitFor("Ольга")
        app.tap("4 ★")
        app.waitUntilGone("Ольга")
        app.waitFor("Хорошо, но пришлось подождать.")
        app.tap("Пожаловаться")
        app.tap("Личные данные")
        app.tap("Отправить")
        app.waitFor("Жалоба отправлена")
        val report = synchronized(backend) { backend.data["review_reports"]!!.single() }
        assertEquals("r2", report["review_id"]!!.jsonPrimitive.content)
        assertEquals("PERSONAL_DATA", report["reason"]!!.jsonPrimitive.content)
        synchronized(backend) { backend.data.remove("review_reports") }
    }

    @Test
    fun masterHidesHerProfileFromTheCatalog() {
        val saved = synchronized(backend) { backend.data["master_settings"]!!.toList() }
        openSection("Видимость")
        app.waitFor("Профиль виден.")
        app.tap(isToggleable())
        app.waitFor("Профиль скрыт.")
        app.tap("Сохранить")
        app.waitFor("Сохранено")
        val visibility = synchronized(backend) { backend.data["master_settings"]!!.single()["visibility"]!!.jsonObject }
        assertEquals("true", visibility["hidden"]!!.jsonPrimitive.content)
        synchronized(backend) { backend.data["master_settings"] = saved.toMutableList() }
    }
}
