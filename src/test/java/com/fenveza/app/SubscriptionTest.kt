package com.fenveza.app

import androidx.compose.ui.test.isToggleable
import app.subscription.MasterSubscriptionPayWindow
import app.subscription.payWindow
import com.fenveza.core.model.MasterSubscriptionState
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config

/** The master's subscription (route master/subscription), from the Профиль tab's "Подписка" row. */
// Tall enough for the hub's lower rows, which a lazy list would not compose yet.
@Config(qualifiers = "w400dp-h1600dp")
class SubscriptionTest : JobTest() {
    private fun paused(): String = synchronized(backend) {
        backend.data["master_settings"]!!.single()["subscription"]!!.jsonObject["paused"]?.jsonPrimitive?.content ?: "false"
    }

    @Test
    fun masterPausesBookingsAndAnUnpaidPaymentKeepsItsKey() {
        app.signInAsMaster()
        app.switchToMaster()
        app.tap("Профиль")
        app.tap("Подписка")
        app.waitFor("Доступ открыт")
        // Pause new bookings, then take them again: the stand-in keeps the flag.
        app.tap(isToggleable())
        app.waitUntil { paused() == "true" }
        app.waitFor("Пауза")
        app.tap(isToggleable())
        app.waitUntil { paused() == "false" }
        // The badge turns back once the answer is in (Extend is refused while an operation runs).
        app.waitUntilGone("Пауза")
        // Extending opens the payment step; the billing stand-in leaves it unpaid, and the error shows there.
        app.tap("Продлить за 490 ₽")
        app.waitFor("Шаг 2 из 2".uppercase())
        app.tap("Оплатить 490 ₽")
        app.waitFor("Не удалось загрузить подписку. Повторите попытку.")
        // A second attempt is the same operation: the same Idempotency-Key.
        app.tap("Оплатить 490 ₽")
        app.waitUntil { synchronized(backend) { backend.data["subscription_payments"].orEmpty().size == 2 } }
        // The step takes Back once the second answer is in (its error shows again).
        app.waitFor("Не удалось загрузить подписку. Повторите попытку.")
        val keys = synchronized(backend) { backend.data["subscription_payments"]!!.map { it["idempotency_key"]!!.jsonPrimitive.content } }
        assertEquals(keys[0], keys[1])
        // Back leaves the payment step for the overview, the subscription as it was.
        app.tap("Назад")
        app.waitFor("Продлить за 490 ₽")
        app.waitFor("Активна")
    }

    // The paid days follow on from the current end while it lasts; an ended subscription restarts today.
    @Test
    fun thePaidPeriodStartsAtTheCurrentEndOrToday() {
        val state = MasterSubscriptionState(until = "2030-01-10", periodDays = 30)
        assertEquals(MasterSubscriptionPayWindow("10 января", "9 февраля"), payWindow(state, "2030-01-05"))
        assertEquals(MasterSubscriptionPayWindow("5 января", "4 февраля"), payWindow(state.copy(until = "2029-12-01"), "2030-01-05"))
    }
}
