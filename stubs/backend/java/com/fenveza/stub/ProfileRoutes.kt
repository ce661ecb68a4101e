/*
 * Part of the backend stand-in (see BackendStub.kt): the signed-in account. auth/me, the account's
 * devices (the seeded ones plus the caller's own, from its session), revoking one, logout (ends the
 * session, or all of the account's) and account deletion (marks the account, ends its sessions).
 */
package com.fenveza.stub

import com.fenveza.stub.BackendStub.Companion.error
import com.fenveza.stub.BackendStub.Companion.ok
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import okhttp3.mockwebserver.MockResponse

internal fun registerProfileRoutes(stub: BackendStub) {
    stub.seed("profile.json")
    val devices = stub.data.getOrPut("devices") { mutableListOf() }
    fun JsonObject.str(key: String): String? = this[key]?.jsonPrimitive?.contentOrNull
    fun sessions() = stub.data.getOrPut("sessions") { mutableListOf() }
    fun sessionOf(call: BackendStub.Call) = sessions().firstOrNull { it.str("access_token") == call.bearer }
    fun accountOf(call: BackendStub.Call) =
        stub.accountOf(call)?.let { id -> stub.data["accounts"].orEmpty().firstOrNull { it.str("id") == id } }
    fun noSession() = error(401, "unauthorized", "No session")
    fun noContent() = MockResponse().setResponseCode(204)

    // The caller's own device first, then the account's others.
    fun devicesOf(call: BackendStub.Call, accountId: String): List<JsonObject> {
        val own = sessionOf(call)?.str("device_id")
        val listed = devices.filter { it.str("account_id") == accountId }
        val ownDevice = listed.firstOrNull { it.str("device_id") == own }
            ?: own?.let { buildJsonObject { put("device_id", it); put("platform", "android"); put("trusted", true) } }
        return listOfNotNull(ownDevice) + listed.filter { it.str("device_id") != own }
    }
    fun deviceJson(device: JsonObject, current: Boolean) = JsonObject(device - "account_id" + ("current" to JsonPrimitive(current)))

    stub.on("GET", "auth/me") { call ->
        val session = sessionOf(call) ?: return@on noSession()
        val account = accountOf(call) ?: return@on noSession()
        val role = account.str("role") ?: "client"
        ok(buildJsonObject {
            put("tokens", buildJsonObject {
                put("access_token", session.str("access_token"))
                put("refresh_token", "refresh-" + session.str("access_token"))
                put("expires_in", 3600)
            })
            put("account", buildJsonObject {
                put("id", account.str("id"))
                put("phone", account.str("phone"))
                put("name", account.str("name"))
                put("email", account.str("email"))
                put("email_verified", account.str("email_verified") == "true")
                put("roles", buildJsonArray { add(JsonPrimitive(role)) })
            })
            put("memberships", buildJsonArray { add(buildJsonObject { put("role", role); put("active", true); account.str("master_id")?.let { put("master_id", it) } }) })
            put("active_role", role)
            put("device", deviceJson(devicesOf(call, account.str("id")!!).first(), true))
        })
    }
    stub.on("GET", "auth/devices") { call ->
        val accountId = stub.accountOf(call) ?: return@on noSession()
        val own = sessionOf(call)?.str("device_id")
        ok(buildJsonObject {
            put("items", buildJsonArray { devicesOf(call, accountId).forEach { add(deviceJson(it, it.str("device_id") == own)) } })
        })
    }
    // Revoking a device ends its sessions; the caller's own device is not revoked here.
    stub.on("DELETE", "auth/devices/{id}") { call ->
        val accountId = stub.accountOf(call) ?: return@on noSession()
        val id = call.params["id"]
        if (id == sessionOf(call)?.str("device_id")) return@on error(409, "current_device", "Use logout for this device")
        val device = devices.firstOrNull { it.str("device_id") == id && it.str("account_id") == accountId }
            ?: return@on error(404, "not_found", "No such device")
        devices.remove(device)
        sessions().removeAll { it.str("device_id") == id }
        noContent()
    }
    stub.on("POST", "auth/logout") { call ->
        val session = sessionOf(call) ?: return@on noSession()
        val allDevices = call.body.jsonObject["all_devices"]?.jsonPrimitive?.contentOrNull == "true"
        sessions().removeAll { if (allDevices) it.str("account_id") == session.str("account_id") else it == session }
        noContent()
    }
    stub.on("GET", "auth/account/deletion") { call ->
        val account = accountOf(call) ?: return@on noSession()
        val until = account.str("restorable_until")
        ok(buildJsonObject {
            put("deleted", account.str("deleted") == "true")
            put("restorable_until", until)
            put("days_left", until?.let { ChronoUnit.DAYS.between(Instant.now(), Instant.parse(it)).toInt() } ?: 0)
        })
    }
    // Deletion keeps the account restorable for 30 days and ends all of its sessions.
    stub.on("POST", "auth/account/delete") { call ->
        val account = accountOf(call) ?: return@on noSession()
        val request = call.body.jsonObject
        // The app leaves the confirmation out when it is the default ("DELETE").
        if ((request.str("confirmation") ?: "DELETE") != "DELETE") return@on error(422, "validation", "confirmation must be DELETE")
        val accounts = stub.data["accounts"]!!
        accounts[accounts.indexOf(account)] = JsonObject(account + mapOf(
            "deleted" to JsonPrimitive(true),
            "deletion_reason" to JsonPrimitive(request.str("reason")),
            "restorable_until" to JsonPrimitive(Instant.now().plus(30, ChronoUnit.DAYS).toString()),
        ))
        sessions().removeAll { it.str("account_id") == account.str("id") }
        noContent()
    }
}
