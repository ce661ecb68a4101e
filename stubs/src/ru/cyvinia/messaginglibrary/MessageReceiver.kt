// Stand-in for the Pushed push SDK (ru.cyvinia.messaginglibrary), which can't be had: the base of the app's
// receiver class, which gets the messages that no foreground handler took.
package ru.cyvinia.messaginglibrary

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.json.JSONObject

abstract class MessageReceiver : BroadcastReceiver() {
    abstract fun onBackgroundMessage(context: Context?, message: JSONObject)

    override fun onReceive(context: Context, intent: Intent) {
        // A message that is missing or not a JSON object is dropped.
        val message = intent.getStringExtra(EXTRA_MESSAGE)?.let { runCatching { JSONObject(it) }.getOrNull() } ?: return
        onBackgroundMessage(context, message)
    }

    companion object {
        /** The message's JSON text in the broadcast that hands it to the receiver class. */
        const val EXTRA_MESSAGE = "pushed_message"
    }
}
