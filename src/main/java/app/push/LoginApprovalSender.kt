package app.push

import app.remote.PendingLoginApproval
import app.security.tokens.SecureTokenStore
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal class LoginApprovalSender(private val client: SecureTokenStore) {
    private val clock: () -> Long = { System.currentTimeMillis() }

    fun sendLoginApproval(pending: PendingLoginApproval): Boolean {
        val payload =
            buildJsonObject {
                put("approval_id", pending.approvalId)
                // Optional fields are left out rather than written as null; same_device appears
                // only when true.
                pending.expiresAtEpochSeconds?.let { put("expires_at_epoch", it) }
                pending.nonce?.let { put("approval_nonce", it) }
                if (pending.sameDevice) {
                    put("same_device", true)
                }
            }.toString()
        // Any exception from the store is caught and reported as false, so callers never see it.
        return runCatching {
            client.put("push_login_approval", payload)
        }.isSuccess
    }

    companion object {
        private val json =
            Json {
                ignoreUnknownKeys = true
            }
    }
}
