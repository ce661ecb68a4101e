package com.fenveza.app

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.fenveza.stub.BackendStub
import kotlinx.serialization.json.jsonPrimitive
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Chat (routes chat, chat/{threadId}): from the master's profile and the Сообщения tab, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChatTest {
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

    private fun texts(collection: String, key: String) =
        backend.data[collection].orEmpty().map { it[key]?.jsonPrimitive?.content }

    // The thread's menu, then one of its items.
    private fun menu(item: String) {
        compose.onNodeWithContentDescription("Действия").performClick()
        app.tap(item)
    }

    private fun inDialog(text: String) = compose.onNode(hasText(text) and hasAnyAncestor(isDialog()))

    @Test
    fun clientWritesToHerMasterReportsAndArchivesTheThread() {
        app.signIn()
        app.findMaster("Казань", "Анна", "Анна Смирнова")
        app.tap("Открыть чат")
        app.waitFor("Да, суббота в 12:00 свободна.")
        // Opened, the master's unread answer is marked read on the server.
        compose.waitUntil(10_000) { "2" in texts("chat_reads", "read_through_id") }

        // The message goes to the server and stays on screen.
        app.type("Подойду к 12, спасибо!")
        app.tap("Отправить")
        compose.waitUntil(10_000) { "Подойду к 12, спасибо!" in texts("chat_messages", "text") }
        // Sent, the draft is cleared and the message stands in the thread.
        compose.waitUntil(10_000) { compose.onAllNodes(hasSetTextAction() and hasText("Подойду", substring = true)).fetchSemanticsNodes().isEmpty() }
        app.waitFor("Подойду к 12, спасибо!")

        menu("Пожаловаться")
        inDialog("Мошенничество").performClick()
        inDialog("Отправить").performClick()
        app.waitFor("Модератор проверит переписку. Спасибо, что помогаете нам.")
        assertEquals(listOf("th-1"), texts("complaints", "target_id"))
        inDialog("Закрыть").performClick()
        // A second report of the same thread is already known to the server: it ends as sent.
        menu("Пожаловаться")
        inDialog("Отправить").performClick()
        app.waitFor("Модератор проверит переписку. Спасибо, что помогаете нам.")
        assertEquals(listOf("th-1"), texts("complaints", "target_id"))
        inDialog("Закрыть").performClick()

        // Archived, the thread closes and leaves the inbox for the archive tab.
        menu("В архив")
        app.waitFor("Записаться")
        assertEquals(listOf("th-1"), texts("chat_archived", "thread_id"))
        compose.activity.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        app.tap("Сообщения")
        app.waitFor("Игорь Волков")
        compose.onNodeWithText("Анна Смирнова").assertDoesNotExist()
        app.tap("Архив")
        app.tap("Анна Смирнова")
        app.waitFor("Подойду к 12, спасибо!")
        // The thread's title opens the peer's profile.
        app.tap("Анна Смирнова")
        app.waitFor("Профиль собеседника")
        app.waitFor("Мастер")
    }
}
