/*
 * Part of the backend stand-in (see BackendStub.kt): sign-in by phone and registration. A login
 * challenge waits until a trusted device of the account approves it (auth/login-approvals/...,
 * called with that device's token) or until its e-mail code is confirmed; the registration push
 * goes to the device through the Pushed stand-in, and e-mail codes land in the "mail" collection.
 * A new login challenge is pushed (login_approval) to the account's other signed-in devices, which
 * decide with their session or with the approval's nonce.
 */
package com.fenveza.stub

import com.fenveza.stub.BackendStub.Companion.error
import com.fenveza.stub.BackendStub.Companion.ok
import java.time.Instant
import java.util.UUID
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import ru.cyvinia.messaginglibrary.PushedService

internal fun registerAuthRoutes(stub: BackendStub) {
    stub.seed("auth.json")
    val accounts = stub.data.getOrPut("accounts") { mutableListOf() }
    val challenges = stub.data.getOrPut("login_challenges") { mutableListOf() }
    val registrations = stub.data.getOrPut("registrations") { mutableListOf() }
    val sessions = stub.data.getOrPut("sessions") { mutableListOf() }
    val mail = stub.data.getOrPut("mail") { mutableListOf() }

    fun JsonObject.str(key: String): String? = this[key]?.jsonPrimitive?.contentOrNull
    fun JsonObject.with(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject(this + pairs.associate { (k, v) -> k to json(v) })
    fun replace(list: MutableList<JsonObject>, old: JsonObject, new: JsonObject): JsonObject = new.also { list[list.indexOf(old)] = it }
    fun code(): String = (100000..999999).random().toString()
    fun expiresAt(): String = Instant.now().plusSeconds(600).toString()
    fun maskEmail(email: String?): String? = email?.let { it.take(1) + "***" + it.substring(it.indexOf('@')) }
    fun challengeOf(call: BackendStub.Call, secret: String?): JsonObject? =
        challenges.firstOrNull { it.str("challenge_id") == call.params["id"] && it.str("challenge_secret") == secret }
    fun body(call: BackendStub.Call) = call.body.jsonObject

    // A new login challenge; an unknown phone gets the same answer, but nobody can approve it.
    fun newChallenge(phone: String, deviceId: String?): JsonObject {
        val account = accounts.firstOrNull { it.str("phone") == phone }
        val challenge = buildJsonObject {
            put("challenge_id", "ch-" + UUID.randomUUID())
            put("challenge_secret", UUID.randomUUID().toString())
            put("approval_id", "ap-" + UUID.randomUUID())
            put("approval_nonce", UUID.randomUUID().toString())
            put("expires_at", expiresAt())
            put("phone", phone)
            put("account_id", account?.str("id"))
            put("device_id", deviceId)
            put("status", "pending")
        }
        challenges += challenge
        // The approval request goes by push to the account's devices signed in elsewhere.
        val message = JSONObject().put("type", "login_approval").put("approval_id", challenge.str("approval_id"))
            .put("expires_at_epoch", Instant.parse(challenge.str("expires_at")).epochSecond)
            .put("approval_nonce", challenge.str("approval_nonce"))
        sessions.filter { account != null && it.str("account_id") == account.str("id") && it.str("device_id") != deviceId }
            .mapNotNull { it.str("push_token") }.distinct()
            .forEach { PushedService.deliverMessage(RuntimeEnvironment.getApplication(), it, message) }
        return challenge
    }

    fun challengeAnswer(challenge: JsonObject): JsonObject {
        val account = accounts.firstOrNull { it.str("id") == challenge.str("account_id") }
        return buildJsonObject {
            put("challenge_id", challenge.str("challenge_id"))
            put("challenge_secret", challenge.str("challenge_secret"))
            put("expires_at", challenge.str("expires_at"))
            put("device_known", false)
            put("email_code_sent", false)
            put("email_hint", maskEmail(account?.takeIf { it["email_verified"]?.jsonPrimitive?.content == "true" }?.str("email")))
        }
    }

    stub.on("POST", "auth/login-challenges") { call ->
        val request = body(call)
        val phone = request.str("phone") ?: return@on error(422, "validation", "phone is required")
        ok(challengeAnswer(newChallenge(phone, request.str("device_id"))))
    }
    stub.on("GET", "auth/login-challenges/{id}") { call ->
        val challenge = challengeOf(call, call.request.getHeader("X-Challenge-Secret"))
            ?: return@on error(404, "not_found", "No such challenge")
        ok(buildJsonObject {
            put("challenge_id", challenge.str("challenge_id"))
            put("status", challenge.str("status"))
            put("expires_at", challenge.str("expires_at"))
        })
    }
    // The code goes to the account's confirmed e-mail only.
    stub.on("POST", "auth/login-challenges/{id}/resend-email-code") { call ->
        val challenge = challengeOf(call, body(call).str("challenge_secret")) ?: return@on error(404, "not_found", "No such challenge")
        val account = accounts.firstOrNull { it.str("id") == challenge.str("account_id") }
        if (account == null || account["email_verified"]?.jsonPrimitive?.content != "true") {
            return@on error(409, "email_not_verified", "No confirmed e-mail")
        }
        val code = code()
        replace(challenges, challenge, challenge.with("email_code" to code))
        mail += buildJsonObject { put("to", account.str("email")); put("code", code) }
        ok(JsonObject(emptyMap()))
    }
    stub.on("POST", "auth/login-challenges/{id}/verify-email-code") { call ->
        val request = body(call)
        val challenge = challengeOf(call, request.str("challenge_secret")) ?: return@on error(404, "not_found", "No such challenge")
        if (challenge.str("email_code") == null || challenge.str("email_code") != request.str("code")) {
            return@on error(409, "invalid_code", "Wrong code")
        }
        replace(challenges, challenge, challenge.with("status" to "approved"))
        ok(buildJsonObject { put("ok", true) })
    }
    stub.on("POST", "auth/login-challenges/{id}/exchange") { call ->
        val request = body(call)
        val challenge = challengeOf(call, request.str("challenge_secret")) ?: return@on error(404, "not_found", "No such challenge")
        if (challenge.str("status") != "approved") return@on error(409, "challenge_not_approved", "Not approved")
        val account = accounts.first { it.str("id") == challenge.str("account_id") }
        replace(challenges, challenge, challenge.with("status" to "consumed"))
        ok(stub.session(account, request.str("device_id"), request.str("push_token")))
    }
    // A trusted device of the account decides with its own session, or with the nonce its push brought.
    for ((action, status) in listOf("approve" to "approved", "deny" to "denied")) {
        stub.on("POST", "auth/login-approvals/{id}/$action") { call ->
            val nonce = body(call).str("approval_nonce")
            // A nonce is good once: only while its login is still pending.
            val byNonce = challenges.firstOrNull {
                it.str("approval_id") == call.params["id"] && nonce != null && it.str("approval_nonce") == nonce && it.str("status") == "pending"
            }
            val accountId = sessions.firstOrNull { it.str("access_token") == call.bearer }?.str("account_id")
                ?: byNonce?.str("account_id")
                ?: return@on error(if (nonce == null) 401 else 403, "unauthorized", "No session")
            val challenge = challenges.firstOrNull { it.str("approval_id") == call.params["id"] && it.str("account_id") == accountId }
                ?: return@on error(404, "not_found", "No such approval")
            if (challenge.str("status") != "pending") return@on error(409, "approval_stale", "Already decided")
            replace(challenges, challenge, challenge.with("status" to status))
            ok(buildJsonObject { put("ok", true) })
        }
    }

    // Registration answers the same for a known phone; the confirmation tells them apart.
    stub.on("POST", "auth/register") { call ->
        val request = body(call)
        val phone = request.str("phone") ?: return@on error(422, "validation", "phone is required")
        val email = request.str("email")
        val code = email?.let { code() }
        val nonce = UUID.randomUUID().toString()
        val registration = buildJsonObject {
            put("challenge_id", "rg-" + UUID.randomUUID())
            put("challenge_secret", UUID.randomUUID().toString())
            put("expires_at", expiresAt())
            put("phone", phone)
            put("email", email)
            put("email_code", code)
            put("push_nonce", nonce)
        }
        registrations += registration
        if (email != null) mail += buildJsonObject { put("to", email); put("code", code) }
        // The push check: the nonce goes to the registering device's push token.
        if (request.str("push_token") != null) {
            PushedService.deliverMessage(
                RuntimeEnvironment.getApplication(),
                JSONObject().put("type", "registration_nonce").put("nonce", nonce),
            )
        }
        ok(buildJsonObject {
            put("challenge_id", registration.str("challenge_id"))
            put("challenge_secret", registration.str("challenge_secret"))
            put("expires_at", registration.str("expires_at"))
            put("email_code_sent", email != null)
            put("email_hint", maskEmail(email))
        })
    }
    fun registrationOf(request: JsonObject): JsonObject? = registrations.firstOrNull {
        it.str("challenge_id") == request.str("challenge_id") && it.str("challenge_secret") == request.str("challenge_secret")
    }
    stub.on("POST", "auth/register/verify-email") { call ->
        val request = body(call)
        val registration = registrationOf(request) ?: return@on error(404, "not_found", "No such registration")
        if (registration.str("email_code") != request.str("code")) return@on error(409, "invalid_code", "Wrong code")
        replace(registrations, registration, registration.with("email_verified" to true))
        ok(buildJsonObject { put("ok", true) })
    }
    stub.on("POST", "auth/register/confirm") { call ->
        val request = body(call)
        val registration = registrationOf(request) ?: return@on error(404, "not_found", "No such registration")
        if (registration.str("push_nonce") != request.str("push_nonce")) return@on error(409, "push_nonce_mismatch", "Wrong nonce")
        registrations.remove(registration)
        val phone = registration.str("phone")!!
        if (accounts.any { it.str("phone") == phone }) {
            // A known phone signs in through a login challenge instead (202).
            val challenge = challengeAnswer(newChallenge(phone, request.str("device_id")))
            return@on BackendStub.json(202, buildJsonObject {
                put("data", JsonObject(challenge + ("status" to JsonPrimitive("challenge_required"))))
            })
        }
        val account = buildJsonObject {
            put("id", "acc-" + UUID.randomUUID())
            put("phone", phone)
            put("email", registration.str("email"))
            put("email_verified", registration["email_verified"]?.jsonPrimitive?.content == "true")
            put("role", "client")
        }
        accounts += account
        ok(stub.session(account, request.str("device_id")))
    }
}

// A session for the account on the calling device: the same shape the app stores. It keeps the device's
// push token, which approval requests go to.
internal fun BackendStub.session(account: JsonObject, deviceId: String?, pushToken: String? = null): JsonObject {
    fun JsonObject.str(key: String): String? = this[key]?.jsonPrimitive?.contentOrNull
    val token = "access-" + UUID.randomUUID()
    data.getOrPut("sessions") { mutableListOf() } += buildJsonObject {
        put("access_token", token); put("account_id", account.str("id")); put("device_id", deviceId); put("push_token", pushToken)
    }
    val role = account.str("role") ?: "client"
    return buildJsonObject {
        put("access_token", token)
        put("refresh_token", "refresh-" + UUID.randomUUID())
        put("expires_in", 3600)
        put("account", buildJsonObject {
            put("id", account.str("id"))
            put("phone", account.str("phone"))
            put("name", account.str("name"))
            put("email", account.str("email"))
            put("email_verified", account["email_verified"]?.jsonPrimitive?.content == "true")
            put("roles", buildJsonArray { add(JsonPrimitive(role)) })
        })
        put("device", buildJsonObject { put("device_id", deviceId ?: "unknown"); put("trusted", true); put("current", true) })
        put("memberships", buildJsonArray { add(buildJsonObject { put("role", role); put("active", true); account.str("master_id")?.let { put("master_id", it) } }) })
        put("active_role", role)
    }
}

private fun json(value: Any?): kotlinx.serialization.json.JsonElement = when (value) {
    null -> kotlinx.serialization.json.JsonNull
    is Boolean -> JsonPrimitive(value)
    is Number -> JsonPrimitive(value)
    else -> JsonPrimitive(value.toString())
}
