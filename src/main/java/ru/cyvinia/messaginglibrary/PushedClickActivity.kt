/*
 * Handles a tap on a pushed notification. It logs the intent extras and reports a "Click"
 * interaction for the message id. It then opens the url extra in a viewer, or relaunches the host
 * app's launcher activity with the same extras. Finally it finishes without a transition
 * animation.
 */
package ru.cyvinia.messaginglibrary

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle

class PushedClickActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        PushedService.addLogEvent(
            this,
            "PushedClickActivity launched with extras: ${intent.extras?.keySet()?.associateWith { intent.getStringExtra(it) }}"
        )

        // With no messageId the activity finishes at once, so no click is sent and no activity is
        // started.
        val messageId = intent.getStringExtra("messageId") ?: run {
            finish()
            return
        }
        
        // Извлекаем дополнительные параметры
        intent.getStringExtra("transport")
        intent.getStringExtra("traceId")
        // A missing url becomes "", which selects the launcher-intent branch below.
        val url = intent.getStringExtra("url") ?: ""

        // Send click event using the interaction sender
        PushActionReceiver.InteractionSender.send(this, messageId, "Click")

        // Open the URL, or else launch the app's main activity
        val hasUrl = url.isNotEmpty()
        val targetIntent = if (hasUrl) {
            Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        } else {
            // This is null when the package has no launcher activity; then nothing is started, but
            // finish still runs.
            val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
            launchIntent?.apply {
                this.putExtras(intent.extras ?: Bundle())
            }
        }

        targetIntent?.let { startActivity(it) }

        // Убираем анимацию перехода
        @Suppress("DEPRECATION")
        overridePendingTransition(0, 0)
        finish()
    }
}
