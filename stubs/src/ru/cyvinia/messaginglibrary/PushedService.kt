// Stand-in for the Pushed push SDK (ru.cyvinia.messaginglibrary), which can't be had: the device token is made on
// first start and kept in SharedPreferences, and a message handed in with deliverMessage goes to the running
// service's handler or to the app's receiver class. Nothing is sent to the SDK's vendor.
package ru.cyvinia.messaginglibrary

import android.app.Activity
import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Process
import android.util.Log
import androidx.core.app.NotificationCompat
import java.util.UUID
import org.json.JSONObject

/**
 * [receiverClass] gets the messages no handler takes; notifications go to channel [channelId]. The three
 * switches, [extra] and [clientName] are taken in the caller's form; this stand-in has no use for them.
 */
class PushedService(
    private val context: Context,
    private val receiverClass: Class<out MessageReceiver>,
    private val channelId: String,
    switch1: Boolean,
    switch2: Boolean,
    switch3: Boolean,
    extra: String,
    clientName: String,
) {
    private var messageHandler: ((JSONObject) -> Any)? = null
    private var openedHandler: ((JSONObject) -> Any)? = null
    private var statusHandler: PushStatusHandler? = null

    /** Starts taking messages with [handler]; returns the token, made on the first start. */
    fun start(handler: (JSONObject) -> Any): String {
        messageHandler = handler
        val token = getPushedToken() ?: UUID.randomUUID().toString().also { setPushedToken(it) }
        running = this
        statusHandler?.onStatus(Status.ACTIVE, null)
        return token
    }

    fun getPushedToken(): String? = prefs(context).getString(KEY_TOKEN, null)

    fun setPushedToken(token: String) {
        prefs(context).edit().putString(KEY_TOKEN, token).apply()
    }

    fun setStatusHandler(handler: PushStatusHandler) {
        statusHandler = handler
    }

    fun setOnMessageOpenedAppHandler(handler: (JSONObject) -> Any) {
        openedHandler = handler
    }

    /**
     * Hands the message whose notification opened [activity] to the opened-app handler. The message id is
     * removed from the intent, so the same message is handed on once.
     */
    fun checkOpenedAppMessage(activity: Activity) {
        val intent = activity.intent ?: return
        val extras = intent.extras ?: return
        if (extras.getString(EXTRA_MESSAGE_ID) == null) return
        val message = JSONObject()
        for (key in extras.keySet()) {
            message.put(key, extras.getString(key))
        }
        intent.removeExtra(EXTRA_MESSAGE_ID)
        openedHandler?.invoke(message)
    }

    companion object {
        private const val TAG = "PushedService"
        private const val PREFS = "pushed_service"
        private const val KEY_TOKEN = "token"
        private const val KEY_ENVIRONMENT = "environment"
        private const val EXTRA_MESSAGE_ID = "messageId"
        private const val DEFAULT_CHANNEL = "messages"

        /** The last started service of this process. */
        @Volatile
        private var running: PushedService? = null

        fun getEnvironment(context: Context): PushedEnvironment? =
            prefs(context).getString(KEY_ENVIRONMENT, null)?.let { name ->
                PushedEnvironment.entries.firstOrNull { it.name == name }
            }

        fun setEnvironment(context: Context, environment: PushedEnvironment) {
            prefs(context).edit().putString(KEY_ENVIRONMENT, environment.name).apply()
        }

        fun clearToken(context: Context) {
            prefs(context).edit().remove(KEY_TOKEN).apply()
        }

        fun addLogEvent(context: Context, event: String) {
            Log.i(TAG, event)
        }

        fun isApplicationForeground(context: Context): Boolean {
            val manager = context.getSystemService(ActivityManager::class.java) ?: return false
            return manager.runningAppProcesses.orEmpty().any {
                it.pid == Process.myPid() &&
                    it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            }
        }

        /**
         * Shows [message] ("title", "body") as a notification whose tap opens PushedClickActivity with the
         * message's fields as string extras.
         */
        fun showNotification(context: Context, message: JSONObject) {
            val manager = context.getSystemService(NotificationManager::class.java) ?: return
            val channel = running?.channelId ?: DEFAULT_CHANNEL
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(
                    NotificationChannel(channel, channel, NotificationManager.IMPORTANCE_DEFAULT),
                )
            }
            val messageId = message.optString(EXTRA_MESSAGE_ID).ifEmpty { UUID.randomUUID().toString() }
            val click = Intent(context, PushedClickActivity::class.java).putExtra(EXTRA_MESSAGE_ID, messageId)
            for (key in message.keys()) {
                if (key != EXTRA_MESSAGE_ID) click.putExtra(key, message.get(key).toString())
            }
            val tap = PendingIntent.getActivity(
                context,
                messageId.hashCode(),
                click,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
            val title = message.optString("title").ifEmpty { context.applicationInfo.loadLabel(context.packageManager).toString() }
            val notification = NotificationCompat.Builder(context, channel)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(message.optString("body"))
                .setContentIntent(tap)
                .setAutoCancel(true)
                .build()
            manager.notify(messageId.hashCode(), notification)
        }

        /**
         * Hands in one message as the vendor's connection would. The running service's handler takes it
         * first; unless that handler answers true, the message is broadcast to the service's receiver class
         * and shown as a notification. Without a started service the message is dropped.
         */
        fun deliverMessage(context: Context, message: JSONObject) {
            val service = running ?: return addLogEvent(context, "No started service, message dropped")
            if (service.messageHandler?.invoke(message) == true) return
            context.sendBroadcast(
                Intent(context, service.receiverClass).putExtra(MessageReceiver.EXTRA_MESSAGE, message.toString()),
            )
            showNotification(context, message)
        }

        /** Hands in a message sent to the device token [token]: it reaches this device only while it holds that token. */
        fun deliverMessage(context: Context, token: String, message: JSONObject) {
            if (prefs(context).getString(KEY_TOKEN, null) == token) deliverMessage(context, message)
        }

        private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    }
}
