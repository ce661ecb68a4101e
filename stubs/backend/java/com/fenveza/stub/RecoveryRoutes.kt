/*
 * Part of the backend stand-in (see BackendStub.kt): account recovery when the owner can't sign in.
 * A recovery ticket asks the owner to send an SMS with its code from the account's phone to the
 * administrator's number; the SMS gateway's inbox is the "sms" collection ({from, to, text}). Once the
 * SMS is in, the administrator approves the ticket (PUT admin/recovery/{id}, with the admin token), and
 * the device that made the ticket claims it for a session.
 */
package com.fenveza.stub

import com.fenveza.stub.BackendStub.Companion.error
import com.fenveza.stub.BackendStub.Companion.ok
import java.time.Instant
import java.util.UUID
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

internal fun registerRecoveryRoutes(stub: BackendStub) {
    stub.seed("recovery.json")
    val tickets = stub.data.getValue("recovery_tickets")
    val sms = stub.data.getValue("sms")
    val adminPhone = stub.values.getValue("recovery_admin_phone").jsonPrimitive.content

    fun JsonObject.str(key: String): String? = this[key]?.jsonPrimitive?.contentOrNull
    fun JsonObject.with(vararg pairs: Pair<String, String>): JsonObject =
        JsonObject(this + pairs.associate { (k, v) -> k to JsonPrimitive(v) })
    fun update(old: JsonObject, vararg pairs: Pair<String, String>): JsonObject =
        old.with(*pairs).also { tickets[tickets.indexOf(old)] = it }

    // A ticket past its expiry reads as expired, unless it was already used or refused.
    fun current(ticket: JsonObject): JsonObject {
        val open = ticket.str("status") !in setOf("claimed", "rejected", "expired")
        return if (open && Instant.parse(ticket.str("expires_at")).isBefore(Instant.now())) update(ticket, "status" to "expired") else ticket
    }
    // The owner's SMS: from the account's phone to the administrator, with the ticket's text.
    fun smsArrived(ticket: JsonObject) = sms.any {
        it.str("from") == ticket.str("phone") && it.str("to") == adminPhone && it.str("text")?.trim() == ticket.str("sms_text")
    }
    fun ticketOf(call: BackendStub.Call, secret: String?): JsonObject? =
        tickets.firstOrNull { it.str("recovery_id") == call.params["id"] && it.str("recovery_secret") == secret }?.let(::current)
    fun status(ticket: JsonObject) = buildJsonObject {
        put("recovery_id", ticket.str("recovery_id"))
        put("status", ticket.str("status"))
        put("expires_at", ticket.str("expires_at"))
    }

    // One open ticket per phone; an unknown phone gets the same answer, but no account to claim.
    stub.on("POST", "auth/recovery") { call ->
        val request = call.body.jsonObject
        val phone = request.str("phone") ?: return@on error(422, "validation", "phone is required")
        if (tickets.map(::current).any { it.str("phone") == phone && it.str("status") !in setOf("claimed", "rejected", "expired") }) {
            return@on error(409, "recovery_exists", "A recovery request is open")
        }
        val id = "R-" + (100000..999999).random()
        val ticket = buildJsonObject {
            put("recovery_id", id)
            put("recovery_secret", UUID.randomUUID().toString())
            put("expires_at", Instant.now().plusSeconds(24 * 3600).toString())
            put("phone", phone)
            put("device_id", request.str("device_id"))
            put("reason", request.str("reason"))
            put("contact", request.str("contact"))
            put("sms_text", "Восстановление $id, код ${(1000..9999).random()}")
            put("status", "pending")
        }
        tickets += ticket
        ok(buildJsonObject {
            put("recovery_id", id)
            put("recovery_secret", ticket.str("recovery_secret"))
            put("expires_at", ticket.str("expires_at"))
            put("sms_instructions", buildJsonObject { put("admin_phone", adminPhone); put("sms_text", ticket.str("sms_text")) })
        })
    }
    // The status shows an SMS that has come in by now.
    stub.on("GET", "auth/recovery/{id}") { call ->
        var ticket = ticketOf(call, call.request.getHeader("X-Recovery-Secret")) ?: return@on error(404, "not_found", "No such request")
        if (ticket.str("status") in setOf("pending", "sms_not_received") && smsArrived(ticket)) ticket = update(ticket, "status" to "sms_received")
        ok(status(ticket))
    }
    // The owner says the SMS is sent: the gateway's inbox tells whether it came.
    stub.on("POST", "auth/recovery/{id}/sms") { call ->
        var ticket = ticketOf(call, call.request.getHeader("X-Recovery-Secret")) ?: return@on error(404, "not_found", "No such request")
        if (ticket.str("status") in setOf("pending", "sms_not_received")) {
            ticket = update(ticket, "status" to if (smsArrived(ticket)) "sms_received" else "sms_not_received")
        }
        ok(status(ticket))
    }
    // Only an approved ticket gives a session, once, and only to the device that made it.
    stub.on("POST", "auth/recovery/{id}/claim") { call ->
        val request = call.body.jsonObject
        val ticket = ticketOf(call, request.str("recovery_secret")) ?: return@on error(404, "not_found", "No such request")
        when (ticket.str("status")) {
            "approved" -> Unit
            "claimed" -> return@on error(409, "recovery_claimed", "Already claimed")
            "rejected" -> return@on error(409, "recovery_rejected", "Rejected")
            "expired" -> return@on error(409, "recovery_expired", "Expired")
            else -> return@on error(409, "recovery_pending", "Not decided yet")
        }
        if (ticket.str("device_id") != request.str("device_id")) return@on error(409, "recovery_device_mismatch", "Another device")
        val account = stub.data["accounts"].orEmpty().firstOrNull { it.str("phone") == ticket.str("phone") }
            ?: return@on error(404, "not_found", "No such account")
        update(ticket, "status" to "claimed", "claimed_at" to Instant.now().toString())
        ok(stub.session(account, request.str("device_id"), request.str("push_token")))
    }
    // The administrator's decision; approval needs the owner's SMS in the gateway's inbox.
    stub.on("PUT", "admin/recovery/{id}") { call ->
        if (call.request.getHeader("X-Admin-Token") != stub.values.getValue("admin_token").jsonPrimitive.content) {
            return@on error(401, "unauthorized", "Admin session required")
        }
        val ticket = tickets.firstOrNull { it.str("recovery_id") == call.params["id"] }?.let(::current)
            ?: return@on error(404, "not_found", "No such request")
        if (ticket.str("status") in setOf("approved", "rejected", "claimed", "expired")) return@on error(409, "recovery_decided", "Already decided")
        val decided = when (call.body.jsonObject.str("decision")) {
            "approve" -> if (smsArrived(ticket)) "approved" else return@on error(409, "sms_not_received", "No SMS from the account's phone")
            "reject" -> "rejected"
            else -> return@on error(422, "validation", "decision is approve or reject")
        }
        val now = Instant.now().toString()
        val updated = update(ticket, "status" to decided, "decided_at" to now)
        ok(buildJsonObject {
            put("request_id", updated.str("recovery_id"))
            put("status", decided)
            put("phone", updated.str("phone"))
            put("reason", updated.str("reason"))
            put("decided_at", now)
            put("admin_sms_phone", adminPhone)
            put("admin_sms_verified", true)
        })
    }
}
