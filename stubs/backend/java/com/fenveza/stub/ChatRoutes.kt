/*
 * Part of the backend stand-in (see BackendStub.kt): chat threads between a client and a master,
 * their messages, read marks and archive flags per side, and complaints about a thread. The
 * caller's side of a thread comes from its account (stub.accountOf): "client" when it is the
 * thread's client_account_id, "master" when it is its master_account_id. Files uploaded to a thread
 * are kept in "chat_attachments" (bytes in base64) while the policy allows attachments; a message
 * carries one of its sender's files, and both sides download it.
 */
package com.fenveza.stub

import com.fenveza.stub.BackendStub.Companion.error
import com.fenveza.stub.BackendStub.Companion.ok
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import java.util.Base64

private fun JsonObject.str(key: String): String? = (this[key] as? JsonPrimitive)?.contentOrNull

internal fun registerChatRoutes(stub: BackendStub) {
    stub.seed("chat.json")
    val threads = stub.data.getValue("chat_threads")
    val messages = stub.data.getValue("chat_messages")
    val reads = stub.data.getOrPut("chat_reads") { mutableListOf() }
    val archived = stub.data.getOrPut("chat_archived") { mutableListOf() }
    val complaints = stub.data.getOrPut("complaints") { mutableListOf() }
    val files = stub.data.getOrPut("chat_attachments") { mutableListOf() }
    val stamp = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")

    fun sideOf(thread: JsonObject, account: String?): String? = when (account) {
        null -> null
        thread.str("client_account_id") -> "client"
        thread.str("master_account_id") -> "master"
        else -> null
    }
    fun other(side: String) = if (side == "client") "master" else "client"
    fun messagesOf(threadId: String) = messages.filter { it.str("thread_id") == threadId }.sortedByDescending { it.str("id")!!.toLong() }
    fun readThrough(threadId: String, side: String) =
        reads.firstOrNull { it.str("thread_id") == threadId && it.str("side") == side }?.str("read_through_id")?.toLong() ?: 0L
    fun isArchived(threadId: String, side: String) = archived.any { it.str("thread_id") == threadId && it.str("side") == side }
    fun unread(threadId: String, side: String) =
        messagesOf(threadId).count { it.str("sender") != side && it.str("id")!!.toLong() > readThrough(threadId, side) }

    fun fileOf(threadId: String, id: String?) = files.firstOrNull { it.str("thread_id") == threadId && it.str("id") == id }
    fun attachmentJson(file: JsonObject) = buildJsonObject {
        put("id", file.str("id"))
        put("kind", if (file.str("mime").orEmpty().startsWith("image/")) "image" else "file")
        put("name", file.str("name"))
        put("mime", file.str("mime"))
        put("bytes", file.str("bytes")!!.toLong())
        put("url", "chat/threads/${file.str("thread_id")}/attachments/${file.str("id")}")
    }
    fun messageJson(message: JsonObject, side: String) = buildJsonObject {
        put("id", message.str("id"))
        put("thread_id", message.str("thread_id"))
        put("text", message.str("text"))
        put("is_mine", message.str("sender") == side)
        put("client_message_id", message.str("client_message_id"))
        fileOf(message.str("thread_id")!!, message.str("attachment_id"))?.let { put("attachment", attachmentJson(it)) }
        put("created_at", message.str("created_at"))
    }
    // A thread as one side sees it: the peer is the other side.
    fun threadJson(thread: JsonObject, side: String): JsonObject {
        val id = thread.str("id")!!
        val last = messagesOf(id).firstOrNull()
        return buildJsonObject {
            put("id", id)
            put("kind", thread.str("kind") ?: "direct")
            put("peer", buildJsonObject {
                put("id", thread.str("${other(side)}_user_id"))
                put("display_name", thread.str("${other(side)}_name"))
            })
            if (side == "client") put("peer_master_id", thread.str("master_id"))
            put("last_message", last?.let { messageJson(it, side) } ?: JsonNull)
            put("unread_count", unread(id, side))
            put("chat_enabled", thread["chat_enabled"]?.jsonPrimitive?.booleanOrNull ?: true)
            put("archived", isArchived(id, side))
            put("updated_at", last?.str("created_at") ?: thread.str("created_at"))
        }
    }
    // The caller's thread and side, or the error to answer with.
    fun threadOf(call: BackendStub.Call, id: String = call.params.getValue("threadId")): Pair<JsonObject, String>? {
        val thread = threads.firstOrNull { it.str("id") == id } ?: return null
        val side = sideOf(thread, stub.accountOf(call)) ?: return null
        return thread to side
    }
    val unauthorized = { error(401, "unauthorized", "Not signed in") }
    val notFound = { id: String -> error(404, "not_found", "No thread $id") }

    stub.on("GET", "chat/policy") { ok(stub.values.getValue("chat_policy")) }

    stub.on("GET", "chat/threads") { call ->
        val account = stub.accountOf(call) ?: return@on unauthorized()
        val wantArchived = call.query("archived") == "true"
        val mine = threads.mapNotNull { thread -> sideOf(thread, account)?.let { thread to it } }
        val items = mine.filter { (thread, side) -> isArchived(thread.str("id")!!, side) == wantArchived }
            .map { (thread, side) -> threadJson(thread, side) }
            .sortedByDescending { it.str("updated_at") }
        ok(buildJsonObject {
            put("items", JsonArray(items))
            put("unread_total", mine.sumOf { (thread, side) -> unread(thread.str("id")!!, side) })
        })
    }

    // Newest first; the cursor is the id of the oldest message already shown.
    stub.on("GET", "chat/threads/{threadId}/messages") { call ->
        val (thread, side) = threadOf(call) ?: return@on notFound(call.params.getValue("threadId"))
        val id = thread.str("id")!!
        val before = call.query("cursor")?.toLongOrNull() ?: Long.MAX_VALUE
        val limit = call.query("limit")?.toIntOrNull() ?: 50
        val older = messagesOf(id).filter { it.str("id")!!.toLong() < before }
        val page = older.take(limit)
        ok(
            buildJsonObject {
                put("items", JsonArray(page.map { messageJson(it, side) }))
                put("thread", threadJson(thread, side))
                put("peer_read_through_id", readThrough(id, other(side)).takeIf { it > 0 }?.toString())
            },
            buildJsonObject { put("next_cursor", if (older.size > limit) page.last().str("id") else null) },
        )
    }

    // A repeated client_message_id answers with the message already stored.
    stub.on("POST", "chat/threads/{threadId}/messages") { call ->
        val (thread, side) = threadOf(call) ?: return@on notFound(call.params.getValue("threadId"))
        val body = call.body.jsonObject
        val text = body.str("text").orEmpty().trim()
        val id = thread.str("id")!!
        // A file goes with a message only from the side that uploaded it.
        val file = body.str("attachment_id")?.let { fileOf(id, it)?.takeIf { file -> file.str("side") == side } ?: return@on notFound(it) }
        if (text.isEmpty() && file == null) return@on error(422, "validation_failed", "Напишите сообщение")
        val clientMessageId = body.str("client_message_id")
        messages.firstOrNull { it.str("thread_id") == id && clientMessageId != null && it.str("client_message_id") == clientMessageId }
            ?.let { return@on ok(messageJson(it, side)) }
        val message = buildJsonObject {
            put("id", ((messages.maxOfOrNull { it.str("id")!!.toLong() } ?: 0L) + 1).toString())
            put("thread_id", id)
            put("sender", side)
            put("text", text)
            put("client_message_id", clientMessageId)
            file?.let { put("attachment_id", it.str("id")) }
            put("created_at", OffsetDateTime.now().format(stamp))
        }
        messages += message
        ok(messageJson(message, side))
    }

    // Multipart with a "file" part; refused (403) while the policy turns attachments off.
    stub.on("POST", "chat/threads/{threadId}/attachments") { call ->
        val (thread, side) = threadOf(call) ?: return@on notFound(call.params.getValue("threadId"))
        val policy = stub.values.getValue("chat_policy").jsonObject
        if (policy["attachments_allowed"]?.jsonPrimitive?.booleanOrNull != true) return@on error(403, "attachments_disabled", "Attachments are off")
        val boundary = call.request.getHeader("Content-Type")?.toMediaTypeOrNull()?.parameter("boundary")
            ?: return@on error(422, "validation_failed", "file is required")
        val part = MultipartReader(call.request.body, boundary).use { reader ->
            generateSequence { reader.nextPart() }
                .firstOrNull { it.headers["Content-Disposition"].orEmpty().contains("name=\"file\"") }
                ?.let { it.headers to it.body.readByteArray() }
        } ?: return@on error(422, "validation_failed", "file is required")
        val (headers, bytes) = part
        val file = buildJsonObject {
            put("id", (files.size + 1).toString())
            put("thread_id", thread.str("id"))
            put("side", side)
            put("name", Regex("filename=\"([^\"]*)\"").find(headers["Content-Disposition"].orEmpty())?.groupValues?.get(1) ?: "file")
            put("mime", headers["Content-Type"] ?: "application/octet-stream")
            put("bytes", bytes.size.toString())
            put("content", Base64.getEncoder().encodeToString(bytes))
        }
        files += file
        ok(attachmentJson(file))
    }

    // The file's bytes, for either side of its thread.
    stub.on("GET", "chat/threads/{threadId}/attachments/{attachmentId}") { call ->
        val (thread, _) = threadOf(call) ?: return@on notFound(call.params.getValue("threadId"))
        val file = fileOf(thread.str("id")!!, call.params["attachmentId"]) ?: return@on notFound(call.params.getValue("attachmentId"))
        MockResponse().setResponseCode(200).setHeader("Content-Type", file.str("mime")!!)
            .setBody(Buffer().write(Base64.getDecoder().decode(file.str("content"))))
    }

    stub.on("POST", "chat/threads/{threadId}/read") { call ->
        val (thread, side) = threadOf(call) ?: return@on notFound(call.params.getValue("threadId"))
        val id = thread.str("id")!!
        val through = maxOf(readThrough(id, side), call.body.jsonObject.str("message_id")?.toLongOrNull() ?: 0L)
        reads.removeAll { it.str("thread_id") == id && it.str("side") == side }
        reads += buildJsonObject { put("thread_id", id); put("side", side); put("read_through_id", through.toString()) }
        ok(buildJsonObject { put("thread_id", id); put("read_through_id", through.toString()); put("unread_count", unread(id, side)) })
    }

    stub.on("PUT", "chat/threads/{threadId}/archive") { call ->
        val (thread, side) = threadOf(call) ?: return@on notFound(call.params.getValue("threadId"))
        val id = thread.str("id")!!
        val archive = call.body.jsonObject["archived"]?.jsonPrimitive?.booleanOrNull ?: true
        archived.removeAll { it.str("thread_id") == id && it.str("side") == side }
        if (archive) archived += buildJsonObject { put("thread_id", id); put("side", side) }
        ok(buildJsonObject { put("thread_id", id); put("archived", archive) })
    }

    // One complaint per account and thread: a second one is a conflict "already_reported".
    stub.on("POST", "complaints") { call ->
        val account = stub.accountOf(call) ?: return@on unauthorized()
        val body = call.body.jsonObject
        val target = body.str("target_id").orEmpty()
        threadOf(call, target) ?: return@on notFound(target)
        if (complaints.any { it.str("account_id") == account && it.str("target_id") == target }) {
            return@on error(409, "already_reported", "Вы уже пожаловались на эту переписку")
        }
        val complaint = buildJsonObject {
            put("id", complaints.size + 1L)
            put("status", "new")
            put("reason", body.str("reason"))
            put("comment", body.str("comment"))
            put("created_at", OffsetDateTime.now().format(stamp))
        }
        complaints += JsonObject(complaint + mapOf("account_id" to JsonPrimitive(account), "target_id" to JsonPrimitive(target)))
        ok(complaint)
    }
}
