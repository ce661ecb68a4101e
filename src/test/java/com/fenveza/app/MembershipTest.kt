package com.fenveza.app

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextReplacement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Become a master (route profile/become-master): the application form, the sent request, withdrawing it. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1100dp")
class MembershipTest : JobTest() {
    /**
     * Takes a snapshot of the stored requests under the backend's lock.
     */
    private fun requests() = synchronized(backend) { backend.data["membership_requests"]!!.toList() }

    private fun openForm() {
        app.signIn()
        app.tap("Профиль")
        app.tap("Стать мастером")
    }

    @Test
    fun clientAppliesThenWithdraws() {
        openForm()
        app.waitFor("Шаг 1 из 4")
        app.tap("Далее")
        // The form's checks: a name is needed; the account's phone is filled in.
        app.tap("Далее")
        app.waitFor("Укажите имя и фамилию.")
        app.waitFor("+79001234567")
        // Index 0 is the name field; a name and a chosen direction let step 2 pass.
        app.type("Елена Кузнецова", 0)
        app.tap("Ногти")
        app.tap("Далее")
        app.waitFor("Шаг 3 из 4")
        app.tap("Далее")
        app.waitFor("Выберите хотя бы одну услугу.")
        // Both calls type into the same field, so the service is stored as the one string built
        // from the two parts.
        app.type("Брови ")
        app.type("и ресницы")
        app.tap("Далее")
        app.waitFor("Шаг 4 из 4")
        app.tap("Далее")
        app.waitFor("На проверке")
        val sent = requests().single()
        val draft = sent["draft"]!!.jsonObject
        // The phone is stored as digits only: +79001234567 loses its plus sign.
        assertEquals("79001234567", draft["phone"]!!.jsonPrimitive.content)
        assertEquals("nails", draft["direction"]!!.jsonPrimitive.content)
        assertEquals(listOf("Брови и ресницы"), draft["services"]!!.jsonArray.map { it.jsonPrimitive.content })

        // The second tap confirms; afterwards the form starts again at step 1 and nothing is
        // stored.
        app.tap("Отозвать заявку")
        app.tap("Отозвать")
        app.waitFor("Шаг 1 из 4")
        assertTrue(requests().isEmpty())
    }

    // A request sent back for rework opens with its answers; a phone that is not Russian stops the
    // sending and brings the form back to that field.
    @Test
    fun reworkedRequestIsEditedAndSentAgain() {
        val rework = buildJsonObject {
            put("id", 7)
            put("account_id", "acc-client-1")
            put("status", "rework")
            putJsonObject("draft") {
                put("name", "Елена Кузнецова")
                put("phone", "+44 20 7946 0958")
                put("direction", "hair")
                putJsonArray("services") { add(JsonPrimitive("Стрижка")) }
            }
        }
        synchronized(backend) { backend.data["membership_requests"]!!.add(rework) }
        try {
            openForm()
            app.waitFor("На доработке")
            app.tap("Изменить анкету")
            app.waitFor("Шаг 2 из 4")
            app.tap("Далее")
            app.tap("Далее")
            app.waitFor("Шаг 4 из 4")
            app.tap("Далее")
            app.waitFor("Проверьте номер телефона.")
            app.waitFor("Шаг 2 из 4")
            // The refused send left the seeded request exactly as it was.
            assertEquals(rework, requests().single())
            // Text field 1 is the phone on step 2; the spaced and dashed number is stored as
            // 79007654321.
            compose.onAllNodes(hasSetTextAction())[1].performTextReplacement("+7 900 765-43-21")
            repeat(3) { app.tap("Далее") }
            app.waitFor("На проверке")
            assertEquals("79007654321", requests().last()["draft"]!!.jsonObject["phone"]!!.jsonPrimitive.content)
        } finally {
            // The finally block keeps seeded and resent requests out of later tests even when an
            // assertion fails.
            synchronized(backend) { backend.data["membership_requests"]!!.clear() }
        }
    }
}
