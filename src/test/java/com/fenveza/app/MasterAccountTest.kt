package com.fenveza.app

import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import app.remote.OutboxRepository
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config

/** The master's Профиль tab (route master/account) and the offline outbox (master/outbox). */
// Tall enough for the whole hub, whose lower items a lazy list would not compose yet.
@Config(qualifiers = "w400dp-h1600dp")
class MasterAccountTest : JobTest() {
    private fun setting(part: String): JsonObject = synchronized(backend) {
        backend.data["master_settings"]!!.single()[part]!!.jsonObject
    }

    @Test
    fun masterRunsHerAccountFromTheProfileTab() {
        val saved = synchronized(backend) { backend.data["master_settings"]!!.toList() }
        app.signInAsMaster()
        app.switchToMaster()
        app.tap("Профиль")
        // Rank, subscription and visibility come from the stand-in's master record.
        app.waitFor("Ранг «Профи»")
        app.waitFor("Осталось 12 дней")
        app.waitFor("Включена")
        // The booking horizon: the row opens the choice, and the pick is stored.
        app.tap("Срок записи клиентов")
        app.tap("14 дней")
        // The choice shows at once; the stand-in has it once the save ends.
        app.waitUntil { setting("policy")["horizon_days"]!!.jsonPrimitive.content == "14" }
        app.waitFor("Клиенты могут записаться на 14 дней вперёд")
        // Chat with clients off.
        app.tap(isToggleable())
        app.waitUntil { setting("chat")["enabled"]!!.jsonPrimitive.content == "false" }
        app.waitFor("Клиенты не могут начать переписку")
        synchronized(backend) { backend.data["master_settings"] = saved.toMutableList() }
        // Client mode opens the client's start route.
        app.tap("Режим клиента")
        app.waitFor("Выберите место")
    }

    // The master's Профиль tab, with a note for a client the server doesn't know waiting in the outbox.
    private fun masterWithAnUnsentNote(key: String): OutboxRepository {
        app.signInAsMaster()
        app.switchToMaster()
        val outbox = app.outbox()
        runBlocking { outbox.enqueue("client.note", """{"client_id":"c-404","note":"Позвонить"}""", key) }
        app.tap("Профиль")
        return outbox
    }

    // An entry the server refuses (no such client) stays in the queue as not sent; the master
    // retries it and then drops it.
    @Test
    fun refusedOutboxEntryIsRetriedAndDiscarded() {
        val outbox = masterWithAnUnsentNote("note-404")
        app.tap("Синхронизация")
        app.waitFor("Заметка клиента")
        app.tap("Повторить все")
        app.waitFor("Не отправлено")
        app.tap("Удалить")
        app.waitFor("Удалить запись из очереди?")
        compose.onAllNodesWithText("Удалить").onLast().performClick()
        app.waitFor("Все записи отправлены")
        assertEquals(0, runBlocking { outbox.countPending() })
    }

    // With an unsent entry, logout first offers to send it; leaving without sending signs out.
    @Test
    fun logoutWithAnUnsentEntryOffersToSendItFirst() {
        masterWithAnUnsentNote("note-logout")
        app.scrollTo("Выйти из аккаунта")
        app.tap("Выйти из аккаунта")
        app.waitFor("Не отправлено записей: 1. Отправьте их перед выходом, иначе они пропадут.")
        app.tap("Выйти без отправки")
        app.waitFor("Ваш телефон")
    }

    // A refused save puts the chat switch back and says why.
    @Test
    fun refusedChatSettingIsRestored() {
        val saved = synchronized(backend) { backend.data["master_settings"]!!.toList() }
        app.signInAsMaster()
        app.switchToMaster()
        app.tap("Профиль")
        app.waitFor("Клиенты могут написать вам первыми")
        // The account is no master any more: the stand-in answers 403.
        synchronized(backend) { backend.data["master_settings"]!!.clear() }
        app.tap(isToggleable())
        app.waitFor("Доступ к профилю мастера закрыт.")
        app.waitFor("Клиенты могут написать вам первыми")
        synchronized(backend) { backend.data["master_settings"] = saved.toMutableList() }
    }
}
