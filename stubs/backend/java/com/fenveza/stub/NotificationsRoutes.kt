/*
 * Part of the backend stand-in (see BackendStub.kt): the signed-in account's notifications
 * ("notifications", each with its account_id), newest first and paged by cursor, read one and read
 * all; and its notification preferences ("notification_preferences", one per account_id), which a
 * PUT patches and a later GET shows.
 */
package com.fenveza.stub

import com.fenveza.stub.BackendStub.Companion.error
import com.fenveza.stub.BackendStub.Companion.ok
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

internal fun registerNotificationsRoutes(stub: BackendStub) {
    stub.seed("notifications.json")

    fun text(item: JsonObject, key: String) = item[key]?.jsonPrimitive?.contentOrNull
    fun mine(account: String) = stub.data.getOrPut("notifications") { mutableListOf() }
        .filter { text(it, "account_id") == account }
    fun unread(account: String) = mine(account).count { it["read"]?.jsonPrimitive?.booleanOrNull != true }
    fun shown(item: JsonObject) = JsonObject(item - "account_id")
    fun replace(old: JsonObject, new: JsonObject) {
        val list = stub.data["notifications"]!!
        list[list.indexOf(old)] = new
    }

    stub.on("GET", "notifications") { call ->
        val account = stub.accountOf(call) ?: return@on error(401, "unauthorized", "Not signed in")
        val offset = call.query("cursor")?.toIntOrNull() ?: 0
        val limit = call.query("limit")?.toIntOrNull() ?: 20
        val onlyUnread = call.query("unread")?.toBooleanStrictOrNull()
        val items = mine(account)
            .filter { onlyUnread == null || (it["read"]?.jsonPrimitive?.booleanOrNull != true) == onlyUnread }
            .sortedByDescending { text(it, "received_at") }
        val next = if (offset + limit < items.size) (offset + limit).toString() else null
        ok(
            buildJsonObject {
                put("items", JsonArray(items.drop(offset).take(limit).map(::shown)))
                put("unread_total", unread(account))
            },
            buildJsonObject { put("next_cursor", next) },
        )
    }

    stub.on("PUT", "notifications/read-all") { call ->
        val account = stub.accountOf(call) ?: return@on error(401, "unauthorized", "Not signed in")
        val changed = mine(account).filter { it["read"]?.jsonPrimitive?.booleanOrNull != true }
        changed.forEach { replace(it, JsonObject(it + ("read" to JsonPrimitive(true)))) }
        ok(buildJsonObject { put("updated", changed.size); put("unread_total", 0) })
    }

    stub.on("PUT", "notifications/{id}/read") { call ->
        val account = stub.accountOf(call) ?: return@on error(401, "unauthorized", "Not signed in")
        val item = mine(account).firstOrNull { text(it, "id") == call.params["id"] }
            ?: return@on error(404, "not_found", "No such notification")
        val read = JsonObject(item + ("read" to JsonPrimitive(true)))
        replace(item, read)
        ok(buildJsonObject { put("item", shown(read)); put("unread_total", unread(account)) })
    }

    // Preferences start empty (everything on, no quiet hours); a PUT replaces the disabled list and
    // the reminder and quiet fields it names.
    fun preferences(account: String): JsonObject =
        stub.data.getOrPut("notification_preferences") { mutableListOf() }
            .firstOrNull { text(it, "account_id") == account } ?: buildJsonObject { put("account_id", account) }

    stub.on("GET", "notifications/preferences") { call ->
        val account = stub.accountOf(call) ?: return@on error(401, "unauthorized", "Not signed in")
        ok(shown(preferences(account)))
    }

    stub.on("PUT", "notifications/preferences") { call ->
        val account = stub.accountOf(call) ?: return@on error(401, "unauthorized", "Not signed in")
        val patch = call.body.jsonObject
        val old = preferences(account)
        fun merged(key: String): JsonObject? = patch[key]?.let { it as? JsonObject }?.let { fields ->
            JsonObject((old[key] as? JsonObject).orEmpty() + fields.filterValues { it !is kotlinx.serialization.json.JsonNull })
        }
        val new = JsonObject(
            old + listOfNotNull(
                patch["disabled"]?.let { "disabled" to it },
                merged("reminders")?.let { "reminders" to it },
                merged("quiet")?.let { "quiet" to it },
            ),
        )
        val list = stub.data["notification_preferences"]!!
        list.remove(old)
        list += new
        ok(shown(new))
    }
}
