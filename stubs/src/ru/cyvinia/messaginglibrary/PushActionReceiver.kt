// Stand-in for the Pushed push SDK (ru.cyvinia.messaginglibrary), which can't be had: reports what the user did
// with a message. There is no vendor to report to, so the interaction goes to the SDK's event log.
package ru.cyvinia.messaginglibrary

import android.content.Context

class PushActionReceiver {
    object InteractionSender {
        fun send(context: Context, messageId: String, action: String) {
            PushedService.addLogEvent(context, "Interaction $action on message $messageId")
        }
    }
}
