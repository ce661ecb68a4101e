package com.fenveza.app

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Recovering an account when its owner can't sign in: a recovery request checked by an SMS to the administrator. */
class RecoveryTest : JobTest() {
    // The requests and the SMS gateway's inbox start empty for each test.
    @After
    fun clearRequests() = synchronized(backend) {
        backend.data["recovery_tickets"]!!.clear()
        backend.data["sms"]!!.clear()
    }

    @Test
    fun ownerWhoCannotSignInRecoversTheAccountBySms() {
        requestRecovery("+7 900 123-45-67")
        app.tap("Отправить СМС")
        smsAppSends(from = "+79001234567")
        app.tap("Я отправил СМС")
        app.waitFor("СМС получена")
        assertEquals(200, adminDecides("approve"))
        app.tap("Обновить статус")
        app.waitFor("Доступ подтверждён")
        app.tap("Получить доступ")
        app.waitFor("Выберите место")
    }

    // Until the SMS is in, the request says so; the status shows it once it has come.
    @Test
    fun anSmsNotYetReceivedShowsOnceItComes() {
        requestRecovery("+7 901 000-00-01")
        app.tap("Отправить СМС")
        app.tap("Я отправил СМС")
        app.waitFor("СМС не получена")
        smsAppSends(from = "+79010000001")
        app.tap("Обновить статус")
        app.waitFor("СМС получена")
    }

    // A rejected request offers a new one, which the server takes.
    @Test
    fun aRejectedRequestLeadsToANewOne() {
        requestRecovery("+7 901 000-00-02")
        assertEquals(200, adminDecides("reject"))
        app.tap("Обновить статус")
        app.waitFor("Заявка отклонена")
        app.tap("Создать новую заявку")
        app.tap("Отправить заявку")
        app.waitFor("Ожидаем СМС")
        assertEquals(2, backend.data["recovery_tickets"]!!.size)
        // A phone without an SMS app: the request stays, its text to be copied.
        shadowOf(compose.activity.application).checkActivities(true)
        app.tap("Отправить СМС")
        app.waitFor("Ожидаем СМС")
    }

    // From the sign-in's phone step: "Не могу войти", the phone, the request.
    private fun requestRecovery(phone: String) {
        app.openAuth()
        app.tap("Не могу войти")
        app.waitFor("Заявка на восстановление")
        app.type(phone)
        app.tap("Отправить заявку")
        app.waitFor("Ожидаем СМС")
    }

    // The SMS app the request opened sends its text to its number; the administrator's gateway gets it.
    private fun smsAppSends(from: String) {
        val sms = shadowOf(compose.activity).nextStartedActivity
        synchronized(backend) {
            backend.data["sms"]!! += buildJsonObject {
                put("from", from)
                put("to", sms.data!!.schemeSpecificPart)
                put("text", sms.getStringExtra("sms_body"))
            }
        }
    }

    private fun adminDecides(decision: String): Int {
        val id = backend.data["recovery_tickets"]!!.last()["recovery_id"]!!.jsonPrimitive.content
        return app.callBackend("PUT", "admin/recovery/$id", """{"decision":"$decision"}""", mapOf("X-Admin-Token" to "admin-stand-in-token")).first
    }
}
