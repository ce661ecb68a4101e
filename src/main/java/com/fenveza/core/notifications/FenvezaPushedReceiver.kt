/*
 * Handles background push messages by extracting the body and parsing it as JSON. A registration
 * nonce is stored when the message type matches, and a login approval is forwarded through
 * LoginApprovalSender unless it has expired. Each check parses the body on its own, and since the
 * type is a single value, one message acts on at most one of them.
 */
package com.fenveza.core.notifications

import android.content.Context
import android.util.Log
import app.push.LoginApprovalSender
import org.json.JSONObject
import app.fenveza.push.PushHelpers
import ru.cyvinia.messaginglibrary.MessageReceiver
import app.security.tokens.SecureTokenStore
import util.isExpired

class FenvezaPushedReceiver : MessageReceiver() {
    override fun onBackgroundMessage(context: Context?, message: JSONObject) {
        // Without a context nothing can be stored, so handling stops here.
        val appContext = context?.applicationContext ?: return
        val raw = PushHelpers.extractMessageBody(message)
        // Only the body's length is logged, never its content.
        Log.d("FenvezaPush", "Pushed background message, len=${raw.length}")

        val nonce = PushHelpers.parseMessageJson(raw)
            ?.takeIf { it.optString("type") == "registration_nonce" }
            ?.optString("nonce")
        if (nonce != null) {
            PushHelpers.saveRegistrationNonce(appContext, nonce.trim())
        }

        // Unlike the nonce check above, the type is trimmed before it is compared.
        val approval = PushHelpers.parseMessageJson(raw)
            ?.takeIf { it.optString("type").trim() == "login_approval" }
            ?.let { PushHelpers.parseApproval(it) }
        val saved = approval?.let {
            // Expiry is checked against the current time in seconds. saved stays false for a
            // non-approval message, an unparsed approval or an expired one.
            if (!it.isExpired(System.currentTimeMillis() / 1000)) {
                LoginApprovalSender(SecureTokenStore(appContext)).sendLoginApproval(it)
            } else {
                false
            }
        } ?: false
        Log.d("FenvezaPush", "Pushed background message received, approvalSaved=$saved")
    }
}
