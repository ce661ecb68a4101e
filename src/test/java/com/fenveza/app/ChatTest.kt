package com.fenveza.app

import androidx.compose.ui.test.hasAnyAncestor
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

    private fun inDialog(text: String) = compose.onNode(hasText(text) and hasAnyAncestor(isDialog()))

    @Test
    fun clientWritesToHerMasterReportsAndArchivesTheThread() {
        app.signIn()
        app.findMaster("Казань", "Анна", "Анна Смирнова")
        app.tap("Открыть чат")
        app.waitFor("Да, суббота в 12:00 свободна.")

        // The message goes to the server and stays on screen.
        app.type("Подойду к 12, спасибо!")
        app.tap("Отправить")
        compose.waitUntil(10_000) { "Подойду к 12, спасибо!" in texts("chat_messages", "text") }
        app.waitFor("Подойду к 12, спасибо!")

        compose.onNodeWithContentDescription("Действия").performClick()
        app.tap("Пожаловаться")
        inDialog("Мошенничество").performClick()
        inDialog("Отправить").performClick()
        app.waitFor("Модератор проверит переписку. Спасибо, что помогаете нам.")
        assertEquals(listOf("th-1"), texts("complaints", "target_id"))
        inDialog("Закрыть").performClick()

        // Archived, the thread closes and leaves the inbox for the archive tab.
        compose.onNodeWithContentDescription("Действия").performClick()
        app.tap("В архив")
        app.waitFor("Записаться")
        assertEquals(listOf("th-1"), texts("chat_archived", "thread_id"))
        compose.activity.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        app.tap("Сообщения")
        app.waitFor("Игорь Волков")
        compose.onNodeWithText("Анна Смирнова").assertDoesNotExist()
        app.tap("Архив")
        app.tap("Анна Смирнова")
        app.waitFor("Подойду к 12, спасибо!")
    }
}
