/*
 * Part of the backend stand-in (see BackendStub.kt): the master's account hub. "master_settings" holds one
 * record per master account (rank, booking policy, chat setting, visibility, subscription); a PUT of the
 * policy or the chat setting replaces its part, so a later GET shows it. "master_portfolio" holds the
 * master's works (each with its account_id). A signed-in account that is not a master gets 403.
 */
package com.fenveza.stub

import com.fenveza.stub.BackendStub.Companion.error
import com.fenveza.stub.BackendStub.Companion.ok
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import okhttp3.mockwebserver.MockResponse

internal fun registerAccountRoutes(stub: BackendStub) {
    stub.seed("account.json")

    fun settingsOf(call: BackendStub.Call): JsonObject? {
        val account = stub.accountOf(call) ?: return null
        return stub.data.getOrPut("master_settings") { mutableListOf() }
            .firstOrNull { it["account_id"]?.jsonPrimitive?.contentOrNull == account }
    }

    // Answers one part of the caller's record; unauthorized without a session, forbidden for a non-master.
    fun part(call: BackendStub.Call, name: String, answer: (JsonObject, JsonElement) -> MockResponse = { _, value -> ok(value) }): MockResponse {
        if (stub.accountOf(call) == null) return error(401, "unauthorized", "Not signed in")
        val settings = settingsOf(call) ?: return error(403, "forbidden", "Not a master")
        return answer(settings, settings[name] ?: JsonObject(emptyMap()))
    }

    fun store(old: JsonObject, name: String, value: JsonElement): JsonElement {
        val list = stub.data["master_settings"]!!
        list[list.indexOf(old)] = JsonObject(old + (name to value))
        return value
    }

    stub.on("GET", "master/rank") { call -> part(call, "rank") { _, rank -> ok(buildJsonObject { put("rank", rank); put("levels", JsonArray(emptyList())) }) } }
    stub.on("GET", "master/policy") { call -> part(call, "policy") }
    stub.on("GET", "master/chat") { call -> part(call, "chat") }
    stub.on("GET", "master/visibility") { call -> part(call, "visibility") }
    stub.on("GET", "master/subscription") { call -> part(call, "subscription") }

    // The horizon is 2 to 14 days.
    stub.on("PUT", "master/policy") { call ->
        part(call, "policy") { settings, policy ->
            val days = call.body.jsonObject["horizon_days"]?.jsonPrimitive?.intOrNull
            if (days == null || days !in 2..14) return@part error(422, "validation", "horizon_days must be 2..14")
            ok(store(settings, "policy", JsonObject(policy.jsonObject + ("horizon_days" to kotlinx.serialization.json.JsonPrimitive(days)))))
        }
    }
    stub.on("PUT", "master/chat") { call ->
        part(call, "chat") { settings, _ ->
            val enabled = call.body.jsonObject["enabled"]?.jsonPrimitive?.booleanOrNull
                ?: return@part error(422, "validation", "enabled is required")
            ok(store(settings, "chat", buildJsonObject { put("enabled", enabled) }))
        }
    }

    stub.on("GET", "master/portfolio") { call ->
        part(call, "portfolio") { settings, _ ->
            val account = settings["account_id"]?.jsonPrimitive?.contentOrNull
            val items = stub.data.getOrPut("master_portfolio") { mutableListOf() }
                .filter { it["account_id"]?.jsonPrimitive?.contentOrNull == account }
                .map { JsonObject(it - "account_id") }
            ok(buildJsonObject { put("items", JsonArray(items)); put("max_items", 30) }, buildJsonObject { put("total", items.size) })
        }
    }
}
