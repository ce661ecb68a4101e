/*
 * Part of the backend stand-in (see BackendStub.kt): the signed-in account's support tickets
 * ("support_tickets", with account_id) and their messages ("support_messages", with ticket_id).
 * A ticket is created with its first message, answered, closed and rated here; a support agent's
 * answer is a message with author_role "admin".
 */
package com.fenveza.stub

import com.fenveza.stub.BackendStub.Companion.error
import com.fenveza.stub.BackendStub.Companion.ok
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

/**
 * Seeds the shared stub data from support.json, then registers handlers that read and change the
 * same two in-memory lists in place, so a ticket made by a POST shows up in a later GET. Every
 * handler first resolves the caller with accountOf and answers 401 without one; ticketOf then
 * gives another account's ticket, or a ticketId that is not a number, the same 404 as a missing
 * one. Ticket and message ids are the largest present id plus one, so on empty lists they start at
 * 1. update swaps a ticket by finding an equal object in the list, and ticketJson works out
 * can_reply and can_rate from status and rating on each answer.
 */
internal fun registerSupportRoutes(stub: BackendStub) {
    stub.seed("support.json")
    val tickets = stub.data.getValue("support_tickets")
    val messages = stub.data.getValue("support_messages")
    val categories = stub.values.getValue("support_categories").jsonObject
    val stamp = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")
    fun JsonObject.text(key: String) = (this[key] as? JsonPrimitive)?.contentOrNull
    fun JsonObject.int(key: String) = (this[key] as? JsonPrimitive)?.intOrNull
    fun now() = OffsetDateTime.now().format(stamp)
    fun update(ticket: JsonObject, vararg changes: Pair<String, JsonElement>): JsonObject =
        JsonObject(ticket + changes).also { tickets[tickets.indexOf(ticket)] = it }
    // 422 with the refused field's message, as the app's error mapper reads it.
    fun invalid(field: String, message: String) = BackendStub.json(422, buildJsonObject {
        put("error", buildJsonObject {
            put("code", "validation")
            put("message", message)
            put("details", buildJsonObject { put("fields", buildJsonObject { put(field, message) }) })
        })
    })

    fun messagesOf(id: Int) = messages.filter { it.int("ticket_id") == id }.sortedBy { it.int("id") }
    // A ticket as its author sees it: what can be done with it follows from its status and rating.
    fun ticketJson(ticket: JsonObject): JsonObject {
        val last = messagesOf(ticket.int("id")!!).lastOrNull()
        val closed = ticket.text("status") == "closed"
        return buildJsonObject {
            for (key in listOf("id", "number", "subject", "category", "category_title", "status", "closed_at", "rating", "created_at")) {
                put(key, ticket[key] ?: JsonNull)
            }
            put("can_reply", !closed)
            put("can_rate", closed && ticket.int("rating") == null)
            put("last_message", last?.let { buildJsonObject { put("body", it.text("body")); put("author_role", it.text("author_role")); put("created_at", it.text("created_at")) } } ?: JsonNull)
            put("last_message_at", last?.text("created_at"))
        }
    }
    fun messageJson(message: JsonObject) = JsonObject(message.filterKeys { it != "ticket_id" })
    fun addMessage(ticketId: Int, author: String, body: String): JsonObject {
        val message = buildJsonObject {
            put("id", (messages.maxOfOrNull { it.int("id") ?: 0 } ?: 0) + 1)
            put("ticket_id", ticketId)
            put("author_role", "user")
            put("author_name", author)
            put("body", body)
            put("created_at", now())
        }
        messages += message
        return message
    }
    // The caller's own ticket, or null (another account's ticket is not found either).
    fun ticketOf(call: BackendStub.Call, account: String): JsonObject? {
        val id = call.params.getValue("ticketId").toIntOrNull()
        return tickets.firstOrNull { it.int("id") == id && it.text("account_id") == account }
    }
    val unauthorized = { error(401, "unauthorized", "Not signed in") }
    val notFound = { error(404, "not_found", "No such ticket") }
    fun authorOf(account: String) = stub.data["accounts"].orEmpty().firstOrNull { it.text("id") == account }?.text("name") ?: ""

    // Newest first; the cursor is an offset, the next one comes in meta.
    stub.on("GET", "support/tickets") { call ->
        val account = stub.accountOf(call) ?: return@on unauthorized()
        val status = call.query("status")
        val offset = call.query("cursor")?.toIntOrNull() ?: 0
        val limit = call.query("limit")?.toIntOrNull() ?: 20
        val mine = tickets.filter { it.text("account_id") == account && (status == null || it.text("status") == status) }
            .map(::ticketJson).sortedByDescending { it.text("last_message_at") ?: it.text("created_at") }
        val next = if (offset + limit < mine.size) (offset + limit).toString() else null
        ok(
            buildJsonObject { put("items", JsonArray(mine.drop(offset).take(limit))) },
            buildJsonObject { put("next_cursor", next); put("total", mine.size) },
        )
    }

    // Subject and text are required, the text up to 2000 characters; one open ticket per
    // category; a repeat with the same Idempotency-Key answers with the ticket it made.
    stub.on("POST", "support/tickets") { call ->
        val account = stub.accountOf(call) ?: return@on unauthorized()
        val key = call.request.getHeader("Idempotency-Key")
        tickets.firstOrNull { key != null && it.text("idempotency_key") == key && it.text("account_id") == account }
            ?.let { return@on ok(buildJsonObject { put("ticket", ticketJson(it)) }) }
        val body = call.body.jsonObject
        val subject = body.text("subject").orEmpty().trim()
        val text = body.text("message").orEmpty().trim()
        val category = body.text("category").orEmpty()
        when {
            subject.isEmpty() -> return@on invalid("subject", "Укажите тему обращения.")
            text.isEmpty() -> return@on invalid("message", "Опишите ситуацию.")
            text.length > 2000 -> return@on invalid("message", "Не больше 2000 символов.")
            category !in categories -> return@on invalid("category", "Выберите тему обращения.")
        }
        if (tickets.any { it.text("account_id") == account && it.text("category") == category && it.text("status") != "closed" }) {
            return@on error(409, "ticket_exists", "An open ticket on this topic exists")
        }
        val id = (tickets.maxOfOrNull { it.int("id") ?: 0 } ?: 0) + 1
        val ticket = buildJsonObject {
            put("id", id)
            put("number", id)
            put("account_id", account)
            put("subject", subject)
            put("category", category)
            put("category_title", categories.getValue(category))
            put("status", "open")
            put("created_at", now())
            put("idempotency_key", key)
        }
        tickets += ticket
        addMessage(id, authorOf(account), text)
        ok(buildJsonObject { put("ticket", ticketJson(ticket)) })
    }

    // The ticket with its messages, oldest first: the last `limit` before `before_id`; meta's
    // next_cursor is the oldest one shown while older ones remain.
    stub.on("GET", "support/tickets/{ticketId}") { call ->
        val account = stub.accountOf(call) ?: return@on unauthorized()
        val ticket = ticketOf(call, account) ?: return@on notFound()
        val before = call.query("before_id")?.toIntOrNull() ?: Int.MAX_VALUE
        val limit = call.query("limit")?.toIntOrNull() ?: 50
        val older = messagesOf(ticket.int("id")!!).filter { it.int("id")!! < before }
        val page = older.takeLast(limit)
        ok(
            buildJsonObject {
                put("ticket", ticketJson(ticket))
                put("messages", JsonArray(page.map(::messageJson)))
            },
            buildJsonObject { put("next_cursor", if (older.size > limit) page.first().text("id") else null) },
        )
    }

    // The author's reply reopens an answered ticket; a closed one takes no replies.
    stub.on("POST", "support/tickets/{ticketId}/messages") { call ->
        val account = stub.accountOf(call) ?: return@on unauthorized()
        val ticket = ticketOf(call, account) ?: return@on notFound()
        val text = call.body.jsonObject.text("message").orEmpty().trim()
        if (ticket.text("status") == "closed") return@on error(409, "ticket_closed", "The ticket is closed")
        if (text.isEmpty()) return@on invalid("message", "Напишите ответ.")
        if (text.length > 2000) return@on invalid("message", "Не больше 2000 символов.")
        val message = addMessage(ticket.int("id")!!, authorOf(account), text)
        val updated = update(ticket, "status" to JsonPrimitive("open"))
        ok(buildJsonObject { put("ticket", ticketJson(updated)); put("message", messageJson(message)) })
    }

    stub.on("POST", "support/tickets/{ticketId}/close") { call ->
        val account = stub.accountOf(call) ?: return@on unauthorized()
        val ticket = ticketOf(call, account) ?: return@on notFound()
        if (ticket.text("status") == "closed") return@on ok(ticketJson(ticket))
        ok(ticketJson(update(ticket, "status" to JsonPrimitive("closed"), "closed_at" to JsonPrimitive(now()))))
    }

    // Once, after closing, 1 to 5.
    stub.on("POST", "support/tickets/{ticketId}/rate") { call ->
        val account = stub.accountOf(call) ?: return@on unauthorized()
        val ticket = ticketOf(call, account) ?: return@on notFound()
        val rating = call.body.jsonObject.int("rating")
        if (ticket.text("status") != "closed") return@on error(409, "ticket_open", "Close the ticket first")
        if (ticket.int("rating") != null) return@on error(409, "already_rated", "The ticket is rated")
        if (rating == null || rating !in 1..5) return@on invalid("rating", "Оценка от 1 до 5.")
        ok(ticketJson(update(ticket, "rating" to JsonPrimitive(rating))))
    }
}
