/*
 * Turns each incoming push JSONObject into an update of the provider's shared inbox, with kind
 * choosing the branch. Kind 0 removes the message body from the inbox and may show a notification,
 * and every other kind adds the body.
 */
package app.push

import android.util.Log
import app.fenveza.push.PushHelpers
import org.json.JSONObject
import ru.cyvinia.messaginglibrary.PushedService

/** Dispatch for the Pushed SDK callbacks. */
internal class PushMessageHandler(
    private val host: PushTokenProvider,
    private val kind: Int
) : (JSONObject) -> Any {
    override fun invoke(message: JSONObject): Any =
        when (kind) {
            0 -> {
                val body = PushHelpers.extractMessageBody(message)
                val interactive = PushHelpers.isApprovalMessage(body)
                Log.i(
                    "AcmePush",
                    "Pushed foreground message, len=${body.length}, interactive=$interactive"
                )
                host.inbox.remove(body)
                val svc = PushedService
                val ctx = host.context
                val appInForeground = svc.isApplicationForeground(ctx)
                // A notification is shown only while the app is in the foreground and
                // isApprovalMessage did not flag the body. A failure to show it is logged, not
                // thrown.
                if (appInForeground && !interactive) {
                    runCatching {
                        svc.showNotification(ctx, message)
                    }.onFailure { t ->
                        Log.w("AcmePush", "Pushed notification failed", t)
                    }
                }
                appInForeground
            }
            else -> {
                host.inbox.put(PushHelpers.extractMessageBody(message))
                Unit
            }
        }
}
