/*
 * Part of the backend stand-in (see BackendStub.kt): masters' client cards that may be the signed-in
 * client's ("client_card_matches", by account_id). The client claims one with the master's six-digit
 * code ("claim_code"), rejects it, or disputes a confirmed link.
 */
package com.fenveza.stub

import com.fenveza.stub.BackendStub.Companion.error
import com.fenveza.stub.BackendStub.Companion.ok
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

internal fun registerCardMatchesRoutes(stub: BackendStub) {
    stub.seed("card_matches.json")
    val matches = stub.data.getOrPut("client_card_matches") { mutableListOf() }
    fun text(item: JsonObject, key: String) = item[key]?.jsonPrimitive?.contentOrNull
    // The app's shape: without the stand-in's account and code.
    fun shown(match: JsonObject) = JsonObject(match - "account_id" - "claim_code")

    // A match of the caller's, moved to [status] when it is in one of [from]; the answer is the action.
    fun decide(call: BackendStub.Call, from: Set<String>, status: String, check: (JsonObject) -> String? = { null }) = run {
        val account = stub.accountOf(call) ?: return@run error(401, "unauthorized", "Not signed in")
        val index = matches.indexOfFirst { text(it, "id") == call.params["id"] && text(it, "account_id") == account }
        if (index < 0) return@run error(404, "not_found", "No such match")
        val match = matches[index]
        if (text(match, "status") !in from) return@run error(409, "already_linked", "The match is decided")
        check(match)?.let { code -> return@run error(409, code, "Rejected") }
        val reason = call.body.takeIf { it is JsonObject }?.jsonObject?.get("reason")
        val updated = JsonObject(match + ("status" to JsonPrimitive(status)) + (reason?.let { mapOf("reason" to it) } ?: emptyMap()))
        matches[index] = updated
        ok(JsonObject(shown(updated) + ("account_id" to JsonPrimitive(account))))
    }

    stub.on("GET", "client-card-matches") { call ->
        val account = stub.accountOf(call) ?: return@on error(401, "unauthorized", "Not signed in")
        ok(JsonArray(matches.filter { text(it, "account_id") == account }.map(::shown)))
    }
    stub.on("POST", "client-card-matches/{id}/claim") { call ->
        decide(call, setOf("suspected", "pending_master"), "confirmed") { match ->
            if (call.body.jsonObject["code"]?.jsonPrimitive?.contentOrNull == text(match, "claim_code")) null else "invalid_code"
        }
    }
    stub.on("POST", "client-card-matches/{id}/reject") { call -> decide(call, setOf("suspected", "pending_master"), "rejected") }
    stub.on("POST", "client-card-matches/{id}/dispute") { call -> decide(call, setOf("confirmed"), "disputed") }
}
