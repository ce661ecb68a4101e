package com.fenveza.app

import android.content.Intent
import android.provider.OpenableColumns
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive
import java.io.File
import java.util.Base64
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Chat (routes chat, chat/{threadId}): from the master's profile and the Сообщения tab, against the stand-in; attachments. */
class ChatTest : JobTest() {
    private fun texts(collection: String, key: String) =
        backend.data[collection].orEmpty().map { it[key]?.jsonPrimitive?.content }

    // The thread's menu, then one of its items.
    private fun menu(item: String) {
        compose.onNodeWithContentDescription("Действия").performClick()
        app.tap(item)
    }

    // The thread's "+" opens the system picker for a document; the picked file waits under the draft.
    private fun attach(name: String, bytes: ByteArray) {
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, app.pick(name, bytes) { app.tapIcon("Прикрепить файл") }.action)
        app.waitFor(name)
    }

    private fun policy(attachmentsAllowed: Boolean) = synchronized(backend) {
        backend.values["chat_policy"] = JsonObject(mapOf("message_max" to JsonPrimitive(2000), "attachments_allowed" to JsonPrimitive(attachmentsAllowed)))
    }

    private fun tapInDialog(text: String) = app.tap(hasText(text) and hasAnyAncestor(isDialog()))

    @Test
    fun clientWritesToHerMasterReportsAndArchivesTheThread() {
        app.signIn()
        app.findMaster("Казань", "Анна", "Анна Смирнова")
        app.tap("Открыть чат")
        app.waitFor("Да, суббота в 12:00 свободна.")
        // Opened, the master's unread answer is marked read on the server.
        app.waitUntil { "2" in texts("chat_reads", "read_through_id") }

        // The message goes to the server and stays on screen.
        app.type("Подойду к 12, спасибо!")
        app.tap("Отправить")
        app.waitUntil { "Подойду к 12, спасибо!" in texts("chat_messages", "text") }
        // Sent, the draft is cleared and the message stands in the thread.
        compose.waitUntil(10_000) { compose.onAllNodes(hasSetTextAction() and hasText("Подойду", substring = true)).fetchSemanticsNodes().isEmpty() }
        app.waitFor("Подойду к 12, спасибо!")

        menu("Пожаловаться")
        tapInDialog("Мошенничество")
        tapInDialog("Отправить")
        app.waitFor("Модератор проверит переписку. Спасибо, что помогаете нам.")
        assertEquals(listOf("th-1"), texts("complaints", "target_id"))
        tapInDialog("Закрыть")
        // A second report of the same thread is already known to the server: it ends as sent.
        menu("Пожаловаться")
        tapInDialog("Отправить")
        app.waitFor("Модератор проверит переписку. Спасибо, что помогаете нам.")
        assertEquals(listOf("th-1"), texts("complaints", "target_id"))
        tapInDialog("Закрыть")

        // Archived, the thread closes and leaves the inbox for the archive tab.
        menu("В архив")
        app.waitFor("Записаться")
        assertEquals(listOf("th-1"), texts("chat_archived", "thread_id"))
        app.back()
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

    @Test
    fun clientSendsAPhotoAndAPdfAndHerMasterOpensThePdf() {
        val photo = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte(), 0xE0.toByte(), 1, 2, 3)
        val pdf = "%PDF-1.4 прайс".toByteArray()
        app.signIn()
        app.findMaster("Казань", "Анна", "Анна Смирнова")
        app.tap("Открыть чат")
        app.waitFor("Да, суббота в 12:00 свободна.")

        // A photo with a word, then a PDF alone: each file goes up first, then the message that carries it.
        attach("work.jpg", photo)
        app.type("Вот так хочу")
        app.tap("Отправить")
        app.waitUntil { "Вот так хочу" in texts("chat_messages", "text") }
        attach("price.pdf", pdf)
        app.tap("Отправить")
        app.waitUntil { texts("chat_messages", "attachment_id").filterNotNull().size == 2 }
        // The stand-in keeps the files, byte for byte.
        val files = synchronized(backend) { backend.data["chat_attachments"]!!.toList() }
        assertEquals(listOf("work.jpg", "price.pdf"), files.map { it["name"]!!.jsonPrimitive.content })
        assertEquals(listOf("image/jpeg", "application/pdf"), files.map { it["mime"]!!.jsonPrimitive.content })
        assertArrayEquals(photo, Base64.getDecoder().decode(files[0]["content"]!!.jsonPrimitive.content))

        // Attachments turned off on the server: the file is refused, the code says so and turns the "+" off.
        policy(false)
        try {
            attach("late.pdf", pdf)
            app.tap("Отправить")
            app.waitFor("Вложения в чате отключены")
            compose.onNodeWithContentDescription("Прикрепить файл").assertIsNotEnabled()
            assertEquals(2, texts("chat_attachments", "id").size)
        } finally {
            policy(true)
        }

        // Signed out, her master signs in and opens the PDF from their chat: it goes to another app.
        app.back()
        app.back()
        app.tap("Профиль")
        app.scrollTo("Выйти из аккаунта")
        app.tap("Выйти из аккаунта")
        app.tap("Выйти")
        app.waitFor("Ваш телефон")
        app.signInAsMaster(fromPhoneStep = true)
        app.tap("Сообщения")
        app.tap("Елена Кузнецова")
        app.waitFor("work.jpg")
        app.tap("price.pdf")
        val shadow = shadowOf(compose.activity)
        var opened: Intent? = null
        app.waitUntil { generateSequence { shadow.nextStartedActivity }.lastOrNull { it.action == Intent.ACTION_VIEW }?.let { opened = it }; opened != null }
        val view = opened!!
        assertEquals("application/pdf", view.type)
        val name = compose.activity.contentResolver.query(view.data!!, null, null, null, null)!!.use { row ->
            row.moveToFirst()
            row.getString(row.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME))
        }
        assertArrayEquals(pdf, File(compose.activity.cacheDir, "chat/$name").readBytes())
    }
}
