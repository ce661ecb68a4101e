package com.fenveza.app

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test

/** Support (routes support, support/tickets/{ticketId}, support/faq) for the signed-in master, against the stand-in. */
class SupportTest : JobTest() {
    /**
     * Gives a field's text whether it is stored as a string or a number, so ids and ratings
     * compare as strings like "$id" and "5".
     */
    private fun JsonObject.text(key: String) = this[key]?.jsonPrimitive?.content

    /**
     * Copies the list under the lock, so the caller gets a snapshot that the app's later writes
     * can't change.
     */
    private fun tickets() = synchronized(backend) { backend.data["support_tickets"]!!.toList() }

    // Support opens from the master's profile menu (NavigationAction kind 25); a client's menu has none.
    private fun openSupport() {
        app.signInAsMaster()
        app.switchToMaster()
        app.tap("Профиль")
        app.scrollTo("Поддержка")
        // The section's title, then its row.
        compose.onAllNodesWithText("Поддержка").onLast().performScrollTo().performClick()
        app.waitFor("Чем помочь?")
    }

    @Test
    fun clientReadsTheFaqThenWritesRepliesClosesAndRates() {
        openSupport()
        // Her earlier ticket, with support's answer as its last message.
        app.waitFor("Запись отменили, клиентке написали. Извините за неудобство.")

        // The FAQ, searched; its contact button leads back to support.
        app.tapIcon("Помощь")
        app.type("пуш")
        app.tap("Не приходит пуш")
        app.firstText(Regex("Разрешите уведомления.+"))
        // The search for "пуш" must hide the FAQ entries that don't match it.
        assertEquals(0, compose.onAllNodesWithText("Как отменить запись").fetchSemanticsNodes().size)
        app.tap("Связаться с поддержкой")

        app.tap("Приложение")
        app.type("Не приходят уведомления о записи.")
        app.tap("Отправить обращение")
        // The new ticket opens; the stand-in holds it with its first message.
        app.waitFor("Мы получили обращение и ответим здесь. Обычно до 30 минут.")
        app.waitFor("Не приходят уведомления о записи.")
        val ticket = tickets().last()
        assertEquals("Приложение" to "app", ticket.text("subject") to ticket.text("category"))
        val id = ticket.text("id")!!.toInt()
        // Only this ticket's messages are counted, so the seeded ticket's messages don't affect
        // the count.
        fun messages() = synchronized(backend) { backend.data["support_messages"]!!.filter { it.text("ticket_id") == "$id" } }

        app.tap("Ответить")
        app.type("Android 15, уведомления включены.")
        app.tap("Отправить")
        app.waitFor("Android 15, уведомления включены.")
        app.waitUntil { messages().size == 2 }

        app.tap("Закрыть обращение")
        app.tap("Закрыть")
        app.waitFor("Обращение закрыто. Если вопрос остался — создайте новое.")
        app.tap("Оценить")
        app.tapIcon("Оценка 5 из 5")
        app.tap("Отправить оценку")
        app.waitFor("Спасибо за оценку.")
        app.waitFor("Оценка поддержки: 5 из 5.")
        assertEquals("closed" to "5", tickets().last().let { it.text("status") to it.text("rating") })

        // Takes out this test's ticket and its messages, leaving the seeded data as it was.
        synchronized(backend) {
            backend.data["support_tickets"]!!.removeAll { it.text("id") == "$id" }
            backend.data["support_messages"]!!.removeAll { it.text("ticket_id") == "$id" }
        }
    }

    @Test
    fun aTicketNeedsATopicAndTextAndATopicHasOneOpenTicket() {
        openSupport()
        fun send() = compose.onNodeWithText("Отправить обращение")
        app.type("Мастер опоздал на час.")
        send().assertIsNotEnabled()
        app.tap("Отмена, перенос, мастер не пришёл")
        // With a topic chosen, text of spaces alone still keeps the button disabled.
        app.replace("   ")
        send().assertIsNotEnabled()
        app.replace("Мастер опоздал на час.")
        send().assertIsEnabled()

        // Her answered ticket on bookings is still open.
        app.tap("Отправить обращение")
        app.waitFor("По этой теме уже есть открытое обращение. Откройте его в «Мои обращения».")
        // The refused ticket is not stored: only the seeded open ticket remains.
        assertEquals(1, tickets().size)
    }
}
