/*
 * Runs one of three unrelated suspend actions chosen by mode, casting the three Any arguments to
 * the types that mode needs. Mode 0 launches two child coroutines in coroutineScope. Mode 1
 * registers an opened-message handler on the push service and checks whether the activity was
 * opened from a message. Mode 2 opens the chat's current attachment in an external viewer and then
 * updates the chat UI state.
 */
package app.layout

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.compose.foundation.text.selection.q1_2
import app.chat.ChatScreens
import app.chat.ChatThreadUiState
import app.chat.ChatThreadsViewModel
import app.cyralor.SuspendTask
import app.push.PushMessageHandler
import app.push.PushTokenProvider
import i1.i2_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import r2.b0_2
import ru.cyvinia.messaginglibrary.PushedService

class PushOpenCoroutine(val mode: Int, val coroutineScope: CoroutineScope, val firstArg: Any, val secondArg: Any, val thirdArg: Any) {
    suspend fun run(): Any {
        when (mode) {
            0 -> {
                // Both jobs start right away in the caller's frame
                val pointerScope = firstArg as b0_2
                val host = secondArg as ContactSource
                coroutineScope.launch(start = CoroutineStart.UNDISPATCHED) { StartupCoroutine(0, pointerScope, host).run() }
                coroutineScope.launch(start = CoroutineStart.UNDISPATCHED, block = SuspendTask(pointerScope, thirdArg as q1_2, null, 13))
                return Unit
            }
            1 -> {
                val service = firstArg as PushedService
                val activity = secondArg as Activity
                val messageHandler = thirdArg as PushTokenProvider
                // Failures from either call are logged instead of thrown, and this branch returns
                // the Result itself rather than Unit.
                return runCatching {
                    service.setOnMessageOpenedAppHandler(PushMessageHandler(messageHandler, 1))
                    service.checkOpenedAppMessage(activity)
                }.onFailure { Log.w("FenvezaPush", "Pushed opened message failed", it) }
            }
            else -> {
                val stateFlow = (firstArg as ChatThreadsViewModel).uiStateFlow
                val attachment = ((secondArg as i2_2<*>).value as ChatThreadUiState).openAttachment
                // When no attachment is open nothing changes, and attachmentsDisabled keeps its
                // value.
                if (attachment != null) {
                    // The read-URI grant lets the receiving app open the attachment's content URI.
                    val intent = Intent(Intent.ACTION_VIEW).setDataAndType(attachment.uri, attachment.mimeType).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    val context = thirdArg as Context
                    // If starting the viewer throws, a user-facing error is set. Either way,
                    // attachmentsDisabled is set back to false.
                    if (runCatching { context.startActivity(intent) }.isFailure) {
                        stateFlow.update { it.copy(actionError = ChatScreens.fileSource("Нет приложения для просмотра файла"), attachmentsDisabled = false) }
                    } else {
                        stateFlow.update { it.copy(attachmentsDisabled = false) }
                    }
                }
                return Unit
            }
        }
    }
}
