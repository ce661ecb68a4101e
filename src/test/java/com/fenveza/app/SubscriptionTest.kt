package com.fenveza.app

import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.subscription.MasterSubscriptionPayWindow
import app.subscription.payWindow
import com.fenveza.core.model.MasterSubscriptionState
import com.fenveza.stub.BackendStub
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The master's subscription (route master/subscription), from the Профиль tab's "Подписка" row. */
@RunWith(RobolectricTestRunner::class)
// Tall enough for the hub's lower rows, which a lazy list would not compose yet.
@Config(qualifiers = "w400dp-h1600dp")
class SubscriptionTest {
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
        compose.onNode(isToggleable()).performScrollTo().performClick()
        compose.waitUntil(10_000) { paused() == "true" }
        app.waitFor("Пауза")
        compose.onNode(isToggleable()).performScrollTo().performClick()
        compose.waitUntil(10_000) { paused() == "false" }
        // The badge turns back once the answer is in (Extend is refused while an operation runs).
        app.waitUntilGone("Пауза")
        // Extending opens the payment step; the billing stand-in leaves it unpaid, and the error shows there.
        app.tap("Продлить за 490 ₽")
        app.waitFor("Шаг 2 из 2".uppercase())
        app.tap("Оплатить 490 ₽")
        app.waitFor("Не удалось загрузить подписку. Повторите попытку.")
        // A second attempt is the same operation: the same Idempotency-Key.
        app.tap("Оплатить 490 ₽")
        compose.waitUntil(10_000) { synchronized(backend) { backend.data["subscription_payments"].orEmpty().size == 2 } }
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
