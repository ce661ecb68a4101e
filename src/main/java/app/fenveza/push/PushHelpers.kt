/*
 * Turns raw push text into JSON, recognizes login-approval and registration-nonce messages by
 * their "type", extracts a body or a PendingLoginApproval, and stores the registration nonce
 * encrypted in private preferences. isApprovalMessage depends on parseMessageJson unwrapping a
 * nested "payload" or "data" object. It also holds small argument checks and a packed float-size
 * helper.
 */
package app.fenveza.push

import android.content.Context
import android.util.Log

import org.json.JSONObject

import app.remote.PendingLoginApproval

import app.security.tokens.SecureTokenStore

object  PushHelpers {

    fun checkArgument(message: String, p: Boolean) {
        if (!p) throw IllegalArgumentException(message)
    }
    fun requireNonNegative(index: Int) {
        if (index < 0) throw IllegalArgumentException()
    }

    fun checkNotNull(value: Any?, message: String) {
        if (value == null) {
            throw NullPointerException(message)
        }
    }

    fun isApprovalMessage(raw: String): Boolean {
        val json = parseMessageJson(raw) ?: return false
        // optString gives an empty string for a missing "type", which matches neither accepted
        // value, so the result is false.
        val type = json.optString("type")?.trim() ?: return false
        return type == "login_approval" || type == "registration_nonce"
    }

    // Prefers a "payload" or "data" object that carries a type over an outer object without one.
    fun parseMessageJson(raw: String): JSONObject? {
        val trimmed = raw.trim()
        val parsed = if (trimmed.isBlank()) {
            null
        } else {
            runCatching { JSONObject(trimmed) }
                .getOrNull()
        }
        if (parsed == null) {
            return null
        }

        if (parsed.has("type")) {
            return parsed
        }

        // "payload" is checked before "data", and a string value is parsed as JSON; if neither
        // yields an object with "type", the outer object is returned.
        for (key in arrayOf("payload", "data")) {
            val inner = when (val value = parsed.opt(key)) {
                is JSONObject -> value
                is String ->
                    runCatching {
                        JSONObject(value)
                    }.getOrNull()
                else -> null
            }
            if (inner != null && inner.has("type")) {
                return inner
            }
        }

        return parsed
    }


    fun extractMessageBody(message: JSONObject): String {
        val payload = message.optString("payload").trim()
        val data = message.opt("data")
        val dataObj = when (data) {
            is String -> data.takeIf { it.isNotBlank() }
            is JSONObject -> data.toString()
            else -> null
        }
        // The order is a non-empty "payload" string, then a non-blank "data" string or a
        // serialized "data" object, and otherwise the whole message text.
        return payload.takeIf { it.isNotEmpty() }
            ?: dataObj
            ?: message.toString()
    }


    fun parseApproval(json: JSONObject): PendingLoginApproval? {
        val approvalId = json.optString("approval_id").trim()
        if (approvalId.isEmpty()) return null

        // A missing, zero or negative expiry becomes null, and same_device counts as true only
        // when it is exactly 1.
        val expiresAt = json.optLong("expires_at_epoch", 0L).takeIf { it > 0L }
        val approvalNonce = json.optString("approval_nonce").trim().takeIf { it.isNotEmpty() }
        val sameDevice = json.optInt("same_device", 0) == 1

        return PendingLoginApproval(
            approvalId,
            expiresAt,
            approvalNonce,
            sameDevice,
        )
    }


    fun saveRegistrationNonce(
        context: Context,
        nonce: String,
    ) {
        // An empty nonce writes nothing, and failures during encryption or the write are logged
        // rather than thrown.
        if (nonce.isEmpty()) return
        runCatching {
            context.applicationContext
                .getSharedPreferences("fenveza_secure_tokens", Context.MODE_PRIVATE)
                .edit()
                .putString(
                    "push_registration_nonce",
                    SecureTokenStore.encrypt(nonce),
                )
                .apply()
        }.onFailure {
            Log.w("ExamplePush", "Pushed nonce write failed", it)
        }
    }


    // Shrinks a packed (width, height) float pair by dp, clamping each half at zero.
    fun subtractFromSize(
        dp: Float,
        size: Long,
    ): Long {
        // Width sits in the high 32 bits and height in the low 32; for example, width 10f and
        // height 3f with dp 4f give 6f and 0f.
        val width = maxOf(0f, Float.fromBits((size shr 32).toInt()) - dp)
        val height = maxOf(0f, Float.fromBits((size and 0xFFFFFFFFL).toInt()) - dp)
        // Masking the height bits keeps a sign-extended Int from overwriting the width half.
        return (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xFFFFFFFFL)
    }
}
