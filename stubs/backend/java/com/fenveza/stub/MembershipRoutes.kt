/*
 * Part of the backend stand-in (see BackendStub.kt): a client's application to become a master
 * ("membership_requests", one per account_id): GET shows the latest, POST sends one (checked like the
 * app's form), DELETE withdraws a request still under review. Moderation (approve/reject) is an admin
 * job with no screen here; a test sets a request's status in stub.data to stand for it.
 */
package com.fenveza.stub

import com.fenveza.stub.BackendStub.Companion.error
import com.fenveza.stub.BackendStub.Companion.json
import com.fenveza.stub.BackendStub.Companion.ok
import java.time.OffsetDateTime
import java.time.ZoneOffset
import kotlinx.serialization.json.JsonNull
import okhttp3.mockwebserver.MockResponse
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

internal fun registerMembershipRoutes(stub: BackendStub) {
    stub.seed("membership.json")
    val requests = stub.data.getOrPut("membership_requests") { mutableListOf() }
    fun text(item: JsonObject, key: String) = item[key]?.jsonPrimitive?.contentOrNull
    fun latest(account: String) = requests.lastOrNull { text(it, "account_id") == account }
    // The app's shape: the request without the stand-in's account_id.
    fun shown(request: JsonObject) = JsonObject(request - "account_id")

    stub.on("GET", "membership") { call ->
        val account = stub.accountOf(call) ?: return@on error(401, "unauthorized", "Not signed in")
        ok(buildJsonObject { put("request", latest(account)?.let(::shown) ?: JsonNull) })
    }

    stub.on("POST", "membership") { call ->
        val account = stub.accountOf(call) ?: return@on error(401, "unauthorized", "Not signed in")
        val accountRow = stub.data["accounts"].orEmpty().firstOrNull { text(it, "id") == account }
        if (accountRow != null && text(accountRow, "role") == "master") return@on error(409, "already_master", "Already a master")
        if (latest(account)?.let { text(it, "status") } == "submitted") return@on error(409, "membership_pending", "A request is under review")
        val draft = call.body.jsonObject
        val fields = buildMap {
            if ((text(draft, "name")?.trim()?.length ?: 0) < 3) put("name", "Укажите имя и фамилию.")
            if (text(draft, "phone")?.matches(Regex("7\\d{10}")) != true) put("phone", "Укажите телефон для связи.")
            if (text(draft, "direction") !in setOf("hair", "nails", "makeup", "massage")) put("direction", "Выберите направление.")
            if (draft["services"]?.jsonArray.isNullOrEmpty()) put("services", "Выберите хотя бы одну услугу.")
        }
        if (fields.isNotEmpty()) {
            return@on json(422, buildJsonObject {
                put("error", buildJsonObject {
                    put("code", "validation")
                    put("message", "Invalid request")
                    put("details", buildJsonObject { put("fields", JsonObject(fields.mapValues { kotlinx.serialization.json.JsonPrimitive(it.value) })) })
                })
            })
        }
        val now = OffsetDateTime.now(ZoneOffset.ofHours(3)).withNano(0)
        val request = buildJsonObject {
            put("id", (requests.mapNotNull { it["id"]?.jsonPrimitive?.intOrNull }.maxOrNull() ?: 0) + 1)
            put("account_id", account)
            put("status", "submitted")
            put("submitted_at", now.toString())
            put("sla_due_at", now.plusDays(1).toString())
            put("overdue", false)
            put("draft", draft)
        }
        requests += request
        ok(shown(request))
    }

    // Withdrawing removes the request, so the client may apply anew.
    stub.on("DELETE", "membership") { call ->
        val account = stub.accountOf(call) ?: return@on error(401, "unauthorized", "Not signed in")
        val request = latest(account) ?: return@on error(404, "not_found", "No request")
        if (text(request, "status") != "submitted") return@on error(409, "already_decided", "The request is decided")
        requests.remove(request)
        MockResponse().setResponseCode(204)
    }
}
