/*
 * Exercises ChatThreadsViewModel and its UI state directly, without the UI, in an offline setup
 * that provides an outbox. One test sends without a connection and checks that the message waits
 * in the outbox, shows as the user's own pending message, and starts a sync. The others check the
 * canSend conditions on copied states, and how removePendingDuplicates drops local messages the
 * server has confirmed.
 */
package com.fenveza.app

import androidx.lifecycle.SavedStateHandle
import app.chat.ChatThreadsViewModel
import app.chat.ChatThreadsViewModel.Companion.removePendingDuplicates
import app.chat.PickedAttachment
import app.remote.ChatRepository
import app.remote.ComplaintService
import app.remote.Stoppable
import app.ui.content.PhotoStreamWriter
import android.net.Uri
import com.fenveza.core.model.ChatMessage
import com.fenveza.core.model.ChatThread
import dagger.hilt.android.testing.HiltAndroidTest
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules a chat thread rests on: what may be sent, and where a message goes without a connection. */
@HiltAndroidTest
class ChatRulesTest : OfflineTest() {
    @Inject lateinit var chats: ChatRepository
    @Inject lateinit var complaints: ComplaintService
    /**
     * The same writer is passed for two constructor parameters.
     */
    @Inject lateinit var files: PhotoStreamWriter

    @Test
    fun offlineMessageIsQueuedInTheOutboxAndShownAsSending() {
        var syncStarted = false
        // The Stoppable records whether the view model asked for a sync.
        val viewModel = ChatThreadsViewModel(chats, complaints, outbox, object : Stoppable {
            override fun perform() { syncStarted = true }
        }, files, files, SavedStateHandle(mapOf("threadId" to "th-1")))
        // Waits for the initial load to finish before changing the state.
        TestBackend.waitFor { !viewModel.uiState.value.loading }
        // Puts an open thread into the state so send has somewhere to post.
        viewModel.state.value = viewModel.state.value.copy(thread = ChatThread("th-1"))
        viewModel.onDraftChange("Буду через 10 минут")
        viewModel.send()
        TestBackend.waitFor { !viewModel.uiState.value.sending }
        val state = viewModel.uiState.value
        assertEquals(listOf("Буду через 10 минут"), state.pendingMessages.map { it.text })
        assertTrue(state.pendingMessages.single().isMine)
        assertEquals("", state.draft)
        assertEquals(null, state.actionError)
        // The queued message is stored as exactly one pending outbox row.
        assertEquals(1, runBlocking { outbox.countPending() })
        assertTrue(syncStarted)
    }

    @Test
    fun sendingNeedsAnOpenThreadAndADraftWithinTheLimit() {
        val ready = ChatThreadsViewModel(chats, complaints, outbox, object : Stoppable { override fun perform() {} },
            files, files, SavedStateHandle()).uiState.value.copy(thread = ChatThread("th-1"), draft = "Привет", messageMax = 3)
        // "Привет!" is 7 characters, over the limit of 3.
        assertFalse(ready.copy(draft = "Привет!").canSend)
        // Three emoji pass a limit of 3, so the limit counts code points, not UTF-16 chars.
        assertTrue(ready.copy(draft = "\uD83D\uDE00\uD83D\uDE00\uD83D\uDE00").canSend) // three emoji, six chars
        assertFalse(ready.copy(draft = "   ").canSend)
        assertFalse(ready.copy(draft = "Да", thread = ChatThread("th-1", chatEnabled = false)).canSend)
        assertFalse(ready.copy(draft = "Да", sending = true).canSend)
        val file = PickedAttachment(Uri.parse("content://files/1"), "a.pdf", "application/pdf", 10)
        // An attachment with no text is refused until attachments are allowed.
        assertFalse(ready.copy(draft = "", pendingAttachment = file).canSend)
        assertTrue(ready.copy(draft = "", pendingAttachment = file, attachmentsAllowed = true).canSend)
    }

    @Test
    fun aPendingMessageGoesOnceTheServerHasItsClientId() {
        val pending = listOf(ChatMessage("local:a", clientMessageId = "a"), ChatMessage("local:b", clientMessageId = "b"), ChatMessage("local:c"))
        val confirmed = listOf(ChatMessage("7", clientMessageId = "b"), ChatMessage("6", clientMessageId = ""))
        // b goes because a confirmed message carries its client id; a and c stay, and the
        // confirmed message with an empty client id matches none of them.
        assertEquals(listOf("local:a", "local:c"), pending.removePendingDuplicates(confirmed).map { it.id })
    }
}
