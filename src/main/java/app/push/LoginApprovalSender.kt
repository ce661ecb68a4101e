/*
 * Persists one pending push login approval as a JSON string under a single key in the
 * SecureTokenStore, and reads it back. sendLoginApproval writes the record, load parses and checks
 * it, and clear deletes it. load discards any record it cannot use, so a later load sees nothing
 * rather than the same bad data. Store errors never escape: writes report them as false, and reads
 * and removals report them as null or ignore them.
 */
package app.push

import app.remote.PendingLoginApproval
import app.security.tokens.SecureTokenStore
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import util.isExpired

internal class LoginApprovalSender(private val client: SecureTokenStore) {
    /**
     * The time source is always the system clock in milliseconds, so load divides it by 1000
     * before the expiry check.
     */
    private val clock: () -> Long = { System.currentTimeMillis() }

    /**
     * Null optional fields are left out of the JSON, and same_device is written only when true;
     * load reads a missing flag as false, so the value survives the round trip. Returns true only
     * if the put call did not throw.
     */
    fun sendLoginApproval(pending: PendingLoginApproval): Boolean {
        val payload =
            buildJsonObject {
                put("approval_id", pending.approvalId)
                pending.expiresAtEpochSeconds?.let { put("expires_at_epoch", it) }
                pending.nonce?.let { put("approval_nonce", it) }
                if (pending.sameDevice) {
                    put("same_device", true)
                }
            }.toString()
        return runCatching {
            client.put("push_login_approval", payload)
        }.isSuccess
    }

    /** Failures are swallowed. */
    fun clear() {
        runCatching { client.remove("push_login_approval") }
    }

    /**
     * The stored approval, or null. A record that can't be read or is expired by [clock] is deleted.
     */
    fun load(): PendingLoginApproval? {
        // A store read that throws or returns null gives null here without removing anything.
        val raw = runCatching { client.get("push_login_approval") }.getOrNull() ?: return null
        val approval = runCatching {
            // The cast throws for an array or a primitive, and runCatching turns that into a null
            // approval, which then gets deleted.
            val root = json.parseToJsonElement(raw) as JsonObject
            // The id is trimmed, so "  " becomes empty and the record counts as unreadable.
            val approvalId = root["approval_id"]?.jsonPrimitive?.contentOrNull?.trim().orEmpty()
            if (approvalId.isEmpty()) {
                null
            } else {
                PendingLoginApproval(
                    approvalId,
                    root["expires_at_epoch"]?.jsonPrimitive?.longOrNull?.takeIf { it > 0L },
                    root["approval_nonce"]?.jsonPrimitive?.contentOrNull?.trim()?.ifEmpty { null },
                    root["same_device"]?.jsonPrimitive?.booleanOrNull ?: false,
                )
            }
        }.getOrNull()
        // Millisecond time is truncated to whole seconds, for example 5_500 becomes 5.
        if (approval == null || approval.isExpired(clock() / 1000)) {
            runCatching { client.remove("push_login_approval") }
            return null
        }
        return approval
    }

    companion object {
        private val json =
            Json {
                ignoreUnknownKeys = true
            }
    }
}
