/*
 * Part of the backend stand-in (see BackendStub.kt): the signed-in master's client cards
 * ("client_cards", seed clients.json), their visits from "bookings" (the master's bookings of the
 * card's account), cards made and changed by hand, notes, the blacklist, merging two cards, and
 * the master's side of the card-to-account matches ("client_card_matches" of CardMatchesRoutes.kt)
 * with their claim codes.
 */
package com.fenveza.stub

import com.fenveza.stub.BackendStub.Companion.error
import com.fenveza.stub.BackendStub.Companion.ok
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

internal fun registerClientsRoutes(stub: BackendStub) {
    stub.seed("clients.json")
    fun text(item: JsonObject?, key: String) = item?.get(key)?.jsonPrimitive?.contentOrNull
    fun JsonObject.with(vararg pairs: Pair<String, JsonElement>) = JsonObject(this + pairs)
    fun cards() = stub.data.getOrPut("client_cards") { mutableListOf() }

    // The master of the signed-in account (accounts' master_id).
    fun masterOf(call: BackendStub.Call): String? = stub.accountOf(call)?.let { account ->
        text(stub.data["accounts"].orEmpty().firstOrNull { text(it, "id") == account }, "master_id")
    }

    fun card(master: String, id: String) = cards().indexOfFirst { text(it, "id") == id && text(it, "master_id") == master }

    // The card's visits: the master's bookings made by the card's account.
    fun visits(card: JsonObject): List<JsonObject> {
        val account = text(card, "account_id") ?: return emptyList()
        return stub.data["bookings"].orEmpty()
            .filter { text(it, "master_id") == text(card, "master_id") && text(it, "account_id") == account }
            .sortedByDescending { text(it, "starts_at") }
    }

    fun cardJson(card: JsonObject) = card.with("bookings" to JsonArray(visits(card).map { booking ->
        buildJsonObject {
            for (key in listOf("id", "status", "service_name", "starts_at", "price", "items")) booking[key]?.let { put(key, it) }
        }
    }))

    fun clientJson(card: JsonObject): JsonObject {
        val bookings = visits(card)
        val thread = stub.data["chat_threads"].orEmpty().firstOrNull {
            text(it, "master_id") == text(card, "master_id") && text(it, "client_account_id") == text(card, "account_id")
        }
        return buildJsonObject {
            put("id", text(card, "id"))
            put("name", text(card, "display_name"))
            put("phone", text(card, "phone"))
            put("blacklisted", card["blacklist"]?.jsonPrimitive?.booleanOrNull ?: false)
            put("note", text(card, "note"))
            put("client_card_id", text(card, "id"))
            put("account_id", text(card, "account_id"))
            put("chat_thread_key", text(thread, "id"))
            put("status", text(card, "status"))
            put("last_booking_date", bookings.firstOrNull()?.let { text(it, "starts_at")?.take(10) })
            put("bookings", JsonArray(bookings.map { booking ->
                buildJsonObject {
                    for (key in listOf("id", "status", "service_name", "starts_at", "price")) booking[key]?.let { put(key, it) }
                    put("booking_date", text(booking, "starts_at")?.take(10))
                }
            }))
        }
    }

    // Changes one of the master's cards; the version goes up with every change.
    fun change(call: BackendStub.Call, id: String, update: (JsonObject) -> JsonObject): JsonObject? {
        val master = masterOf(call) ?: return null
        val index = card(master, id).takeIf { it >= 0 } ?: return null
        val old = cards()[index]
        val version = (old["version"]?.jsonPrimitive?.contentOrNull?.toIntOrNull() ?: 1) + 1
        return update(old).with("version" to JsonPrimitive(version)).also { cards()[index] = it }
    }

    stub.on("GET", "master/clients") { call ->
        val master = masterOf(call) ?: return@on error(403, "forbidden", "Not a master")
        val items = cards().filter { text(it, "master_id") == master && text(it, "status") != "merged" }.map(::clientJson)
        ok(buildJsonObject { put("items", JsonArray(items)) })
    }

    stub.on("GET", "master/clients/{cardId}") { call ->
        val master = masterOf(call) ?: return@on error(403, "forbidden", "Not a master")
        val index = card(master, call.params["cardId"]!!)
        if (index < 0) error(404, "not_found", "No such card") else ok(cardJson(cards()[index]))
    }

    // A card the master makes by hand: no account yet, so provisional.
    stub.on("POST", "master/clients") { call ->
        val master = masterOf(call) ?: return@on error(403, "forbidden", "Not a master")
        val body = call.body.jsonObject
        val name = text(body, "display_name")?.trim().orEmpty()
        if (name.length < 2) return@on error(422, "validation", "display_name is too short")
        val card = buildJsonObject {
            put("id", java.util.UUID.randomUUID().toString())
            put("master_id", master)
            put("display_name", name)
            put("phone", text(body, "phone"))
            put("account_id", null as String?)
            put("note", text(body, "note")?.takeIf { it.isNotBlank() })
            put("blacklist", false)
            put("version", 1)
            put("status", "provisional")
            put("created_at", java.time.OffsetDateTime.now().toString())
        }
        cards() += card
        ok(cardJson(card))
    }

    // The name and the note of a card at the version the editor read (If-Match).
    stub.on("PATCH", "master/clients/{cardId}") { call ->
        val master = masterOf(call) ?: return@on error(403, "forbidden", "Not a master")
        val index = card(master, call.params["cardId"]!!)
        if (index < 0) return@on error(404, "not_found", "No such card")
        val ifMatch = call.request.getHeader("If-Match")
        if (ifMatch != null && ifMatch != text(cards()[index], "version")) return@on error(409, "version_conflict", "The card has changed")
        val body = call.body.jsonObject
        val name = text(body, "display_name")?.trim()
        if (name != null && name.length < 2) return@on error(422, "validation", "display_name is too short")
        val card = change(call, call.params["cardId"]!!) { old ->
            old.with(*listOfNotNull(
                name?.let { "display_name" to JsonPrimitive(it) },
                body["note"]?.let { "note" to JsonPrimitive(text(body, "note")?.takeIf(String::isNotBlank)) },
            ).toTypedArray())
        }!!
        ok(cardJson(card))
    }

    stub.on("PUT", "master/clients/{clientId}/note") { call ->
        val note = text(call.body.jsonObject, "note")?.takeIf { it.isNotBlank() }
        val card = change(call, call.params["clientId"]!!) { it.with("note" to JsonPrimitive(note)) }
            ?: return@on error(404, "not_found", "No such client")
        ok(buildJsonObject { put("id", text(card, "id")); put("note", note) })
    }

    stub.on("PUT", "master/clients/{clientId}/block") { call ->
        val body = call.body.jsonObject
        val blocked = body["blocked"]?.jsonPrimitive?.booleanOrNull ?: return@on error(422, "validation", "blocked is required")
        val card = change(call, call.params["clientId"]!!) {
            it.with("blacklist" to JsonPrimitive(blocked), "blacklist_reason" to JsonPrimitive(if (blocked) text(body, "reason") else null))
        } ?: return@on error(404, "not_found", "No such client")
        ok(buildJsonObject { put("id", text(card, "id")); put("blacklisted", blocked) })
    }

    // The card in the path goes into the target card: the note and the blacklist move over, the
    // account too when only one of them has it; two different notes or accounts are a conflict.
    stub.on("POST", "master/clients/{cardId}/merge") { call ->
        val master = masterOf(call) ?: return@on error(403, "forbidden", "Not a master")
        val from = card(master, call.params["cardId"]!!)
        val to = card(master, text(call.body.jsonObject, "target_card_id").orEmpty())
        if (from < 0 || to < 0 || from == to) return@on error(404, "not_found", "No such card")
        val source = cards()[from]
        val target = cards()[to]
        val notes = listOfNotNull(text(source, "note"), text(target, "note")).distinct()
        val accounts = listOfNotNull(text(source, "account_id"), text(target, "account_id")).distinct()
        if (notes.size > 1) return@on error(409, "notes_conflict", "Cards have different notes")
        if (accounts.size > 1) return@on error(409, "account_conflict", "Cards belong to different accounts")
        val blacklist = listOf(source, target).any { it["blacklist"]?.jsonPrimitive?.booleanOrNull == true }
        cards()[from] = source.with("status" to JsonPrimitive("merged"), "merged_into" to JsonPrimitive(text(target, "id")))
        val merged = change(call, text(target, "id")!!) {
            it.with("note" to JsonPrimitive(notes.firstOrNull()), "account_id" to JsonPrimitive(accounts.firstOrNull()),
                "blacklist" to JsonPrimitive(blacklist))
        }!!
        ok(cardJson(merged))
    }

    // The card matches are CardMatchesRoutes' collection ("client_card_matches", the client's side).
    fun matches() = stub.data.getOrPut("client_card_matches") { mutableListOf() }
    val open = setOf("suspected", "pending_master")

    // A six-digit code the client enters to claim the card: it goes onto the card's open matches.
    stub.on("POST", "master/clients/{cardId}/claim-code") { call ->
        val master = masterOf(call) ?: return@on error(403, "forbidden", "Not a master")
        val cardId = call.params["cardId"]!!
        val index = card(master, cardId)
        if (index < 0) return@on error(404, "not_found", "No such card")
        if (text(cards()[index], "account_id") != null) return@on error(409, "already_linked", "Card is linked")
        val code = (100000 + (index * 104729 + stub.served.size * 7919) % 900000).toString()
        val matches = matches()
        for (i in matches.indices) {
            if (text(matches[i], "card_id") == cardId && text(matches[i], "status") in open) {
                matches[i] = matches[i].with("claim_code" to JsonPrimitive(code))
            }
        }
        ok(buildJsonObject {
            put("card_id", cardId)
            put("code", code)
            put("expires_at", java.time.OffsetDateTime.now().plusMinutes(15).toString())
        })
    }

    // The master's matches in the app's shape: the card's name and the account's name and phone.
    stub.on("GET", "master/client-card-matches") { call ->
        val master = masterOf(call) ?: return@on error(403, "forbidden", "Not a master")
        val status = call.query("status")
        val items = matches().filter { text(it, "master_id") == master && (status == null || text(it, "status") == status) }.map { match ->
            val account = stub.data["accounts"].orEmpty().firstOrNull { text(it, "id") == text(match, "account_id") }
            buildJsonObject {
                for (key in listOf("id", "card_id", "account_id", "status", "initiator", "expires_at", "created_at")) match[key]?.let { put(key, it) }
                put("card_name", text(cards().firstOrNull { text(it, "id") == text(match, "card_id") }, "display_name"))
                put("account_name", text(account, "name"))
                put("account_phone", text(account, "phone") ?: text(match, "phone"))
            }
        }
        ok(buildJsonObject { put("items", JsonArray(items)) })
    }

    // An open match is confirmed (the card is linked to the account) or rejected.
    for (action in listOf("confirm", "reject")) {
        stub.on("POST", "master/client-card-matches/{matchId}/$action") { call ->
            val master = masterOf(call) ?: return@on error(403, "forbidden", "Not a master")
            val matches = matches()
            val index = matches.indexOfFirst { text(it, "id") == call.params["matchId"] && text(it, "master_id") == master }
            if (index < 0) return@on error(404, "not_found", "No such match")
            if (text(matches[index], "status") !in open) return@on error(409, "already_linked", "The match is decided")
            val match = matches[index].with("status" to JsonPrimitive(if (action == "confirm") "confirmed" else "rejected"))
            matches[index] = match
            if (action == "confirm") {
                change(call, text(match, "card_id")!!) {
                    it.with("account_id" to match["account_id"]!!, "status" to JsonPrimitive("confirmed"))
                }
            }
            ok(JsonObject(match - "claim_code" - "master_name" - "phone"))
        }
    }
}
