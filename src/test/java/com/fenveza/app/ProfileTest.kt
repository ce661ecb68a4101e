package com.fenveza.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasSetTextAction
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The client's Профиль tab (route profile) and its pages: devices, saved profiles, logout, account deletion. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// Tall enough for the whole profile list, whose lower items a lazy list would not compose yet.
@Config(qualifiers = "w400dp-h1100dp")
class ProfileTest : JobTest() {
    // Mean brightness (0..255) of the window, drawn into a bitmap.
    private fun brightness(): Double {
        val view = compose.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        return pixels.map { (Color.red(it) + Color.green(it) + Color.blue(it)) / 3.0 }.average()
    }

    private fun sessionCount() = synchronized(backend) { backend.data["sessions"]!!.size }

    @Test
    fun clientRunsHerAccountFromTheProfileTab() {
        app.signIn()
        app.tap("Профиль")
        app.waitFor("Елена Кузнецова")
        app.waitFor("+7 900 123-45-67")

        // The theme: dark colours once chosen.
        val light = brightness()
        app.tap("Тема")
        app.tap("Тёмная")
        app.waitFor("Тёмная")
        app.waitUntil { brightness() < light - 60 }

        // Devices: this phone and the account's others; one of them revoked.
        app.tap("Устройства")
        app.waitFor("Это устройство")
        app.waitFor("Galaxy Tab S6")
        app.tap("Отозвать")
        app.tap("ОТОЗВАТЬ")
        app.waitUntilGone("Galaxy Tab S6")
        assertFalse(synchronized(backend) { backend.data["devices"]!!.any { it["device_id"]!!.jsonPrimitive.content == "old-tablet" } })
        app.back()

        // Saved profiles: switching opens sign-in with the profile's phone.
        app.tap("Мои профили")
        app.tap("Switch")
        app.waitFor("Ваш телефон")
        compose.waitUntil(10_000) {
            compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().any { node ->
                node.config.getOrNull(SemanticsProperties.EditableText)?.text?.filter(Char::isDigit) == "79001234567"
            }
        }
        app.back()
        app.back()

        // Logout: nothing waits in the outbox, so a plain confirmation; the session ends.
        val sessions = sessionCount()
        app.tap("Выйти из аккаунта")
        app.tap("Выйти")
        app.waitFor("Ваш телефон")
        assertEquals(sessions - 1, sessionCount())
        assertTrue("POST auth/logout" in backend.served)

        // Signed in again, she deletes the account; that ends the session too.
        app.signInByPhone()
        app.tap("Профиль")
        app.tap("Удалить аккаунт")
        app.waitFor("Запросить удаление")
        app.type("Хочу начать заново")
        app.tap("Запросить удаление")
        app.tap("Удалить")
        app.waitFor("Ваш телефон")
        val account = synchronized(backend) { backend.data["accounts"]!!.first { it["id"]!!.jsonPrimitive.content == "acc-client-1" } }
        assertEquals("true", account["deleted"]!!.jsonPrimitive.content)
        assertEquals("Хочу начать заново", account["deletion_reason"]!!.jsonPrimitive.content)
    }
}
