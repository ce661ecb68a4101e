/* Part of the backend stand-in (see BackendStub.kt): a client's booking with a master (quote, free slots, booking). */
package com.fenveza.stub

import com.fenveza.stub.BackendStub.Companion.error
import com.fenveza.stub.BackendStub.Companion.ok
import java.time.LocalDate
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

private fun JsonObject.text(key: String): String? = this[key]?.jsonPrimitive?.takeIf { it.isString }?.content
private fun JsonObject.number(key: String): Int? = this[key]?.jsonPrimitive?.intOrNull

/** A master's working day (the "hours" of masterprofile.json's profiles). */
internal class Hours(master: JsonObject) {
    private val hours = master["hours"]?.jsonObject ?: JsonObject(emptyMap())
    val zone: ZoneId = ZoneId.of(master["timezone"]?.jsonObject?.text("iana") ?: "UTC")
    val opens: LocalTime = LocalTime.parse(hours.text("opens") ?: "10:00")
    val closes: LocalTime = LocalTime.parse(hours.text("closes") ?: "19:00")
    val step: Long = (hours.number("step_minutes") ?: 60).toLong()
}

/** A master's profile (masterprofile.json); the masters' works are its offers. */
internal fun BackendStub.master(id: Int?) = data["master_profiles"].orEmpty().firstOrNull { it.text("master_id") == id.toString() }

/**
 * Free starts of [date] for a visit of [minutes]: inside working hours, not past, not over a booking
 * that isn't cancelled (other than [except], a booking being moved).
 */
internal fun BackendStub.freeStarts(masterId: Int, hours: Hours, date: LocalDate, minutes: Long, except: String? = null): List<ZonedDateTime> {
    val taken = data["bookings"].orEmpty()
        .filter { it.number("master_id") == masterId && it.text("status") != "CANCELED" && it.text("id") != except }
        .map { OffsetDateTime.parse(it.text("starts_at")).toInstant() to OffsetDateTime.parse(it.text("ends_at")).toInstant() }
    val now = ZonedDateTime.now(hours.zone)
    val out = mutableListOf<ZonedDateTime>()
    var start = ZonedDateTime.of(date, hours.opens, hours.zone)
    val close = ZonedDateTime.of(date, hours.closes, hours.zone)
    while (!start.plusMinutes(minutes).isAfter(close)) {
        val end = start.plusMinutes(minutes)
        if (start.isAfter(now) && taken.none { (s, e) -> start.toInstant() < e && s < end.toInstant() }) out += start
        start = start.plusMinutes(hours.step)
    }
    return out
}

/** A master's works of a service: the profile's offers "work-<sub_service_id>" of it. */
internal fun BackendStub.works(masterId: Int?, serviceId: Int?) = master(masterId)?.get("offers")?.jsonArray.orEmpty()
    .map { it.jsonObject }
    .filter { it.text("service_id") == serviceId.toString() }
    .map { offer ->
        JsonObject(offer + mapOf(
            "sub_service_id" to JsonPrimitive(offer.text("id")!!.removePrefix("work-").toInt()),
            "name" to offer["title"]!!,
        ))
    }

internal fun registerBookingRoutes(stub: BackendStub) {
    val bookings = stub.data.getOrPut("bookings") { mutableListOf() }
    // Masters and their works are the master profiles'.
    fun master(id: Int?) = stub.master(id)
    fun works(masterId: Int?, serviceId: Int?) = stub.works(masterId, serviceId)

    /** The quoted works, their total price and duration; null when an item is not one of the service's works. */
    fun quote(body: JsonObject): Triple<List<JsonObject>, Int, Int>? {
        val offered = works(body.number("master_id"), body.number("service_id"))
        val items = body["items"]?.jsonArray.orEmpty().map { it.jsonObject }
        if (items.isEmpty()) return null
        val quoted = items.map { item ->
            val work = offered.firstOrNull { it.number("sub_service_id") == item.number("sub_service_id") } ?: return null
            // The app leaves a quantity of 1 out of the request.
            val quantity = item.number("quantity") ?: 1
            buildJsonObject {
                put("sub_service_id", work.number("sub_service_id").toString())
                put("name", work.text("name"))
                put("quantity", quantity)
                put("included_unit", work.text("included_unit"))
                put("duration_minutes", work["duration_minutes"]!!.jsonPrimitive.int * quantity)
                put("price", work["price"]!!.jsonPrimitive.int * quantity)
            }
        }
        return Triple(quoted, quoted.sumOf { it.number("price")!! }, quoted.sumOf { it.number("duration_minutes")!! })
    }

    stub.on("POST", "bookings/quote") { call ->
        val body = call.body.jsonObject
        val place = master(body.number("master_id")) ?: return@on error(404, "not_found", "Мастер не найден.")
        val (quoted, price, duration) = quote(body) ?: return@on error(422, "validation", "Выберите работу.")
        val offered = works(body.number("master_id"), body.number("service_id"))
        ok(buildJsonObject {
            put("duration_minutes", duration)
            put("price", price)
            put("currency", "RUB")
            put("confirmation_required", offered.any { it["confirmation_required"]?.jsonPrimitive?.content == "true" })
            put("works", JsonArray(quoted))
            put("address", place.text("address"))
        })
    }

    stub.on("GET", "bookings/slots") { call ->
        val masterId = call.query("master_id")?.toIntOrNull()
        val place = master(masterId) ?: return@on error(404, "not_found", "Мастер не найден.")
        val hours = Hours(place)
        val minutes = call.query("duration_minutes")?.toLongOrNull() ?: 60L
        val from = LocalDate.parse(call.query("date_from"))
        val to = minOf(LocalDate.parse(call.query("date_to")), from.plusDays(31))
        ok(buildJsonObject {
            put("days", buildJsonArray {
                for (date in from.datesUntil(to.plusDays(1))) {
                    val starts = stub.freeStarts(masterId!!, hours, date, minutes)
                    if (starts.isEmpty()) continue
                    add(buildJsonObject {
                        put("date", date.toString())
                        put("slots", buildJsonArray {
                            starts.forEach { start ->
                                add(buildJsonObject {
                                    put("starts_at", start.toOffsetDateTime().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME))
                                    put("ends_at", start.plusMinutes(minutes).toOffsetDateTime().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME))
                                    put("duration_minutes", minutes)
                                    put("available", true)
                                })
                            }
                        })
                    })
                }
            })
        })
    }

    // Creates the booking when its start is still free; a repeat with the same Idempotency-Key returns the first answer.
    stub.on("POST", "bookings") { call ->
        val token = call.bearer?.takeIf { stub.accountOf(call) != null } ?: return@on error(401, "unauthorized", "Войдите, чтобы записаться.")
        val key = call.request.getHeader("Idempotency-Key")
        bookings.firstOrNull { key != null && it.text("idempotency_key") == key && it.text("client_token") == token }
            ?.let { return@on ok(JsonObject(it - "client_token" - "idempotency_key" - "account_id")) }
        val body = call.body.jsonObject
        val masterId = body.number("master_id")
        val place = master(masterId) ?: return@on error(404, "not_found", "Мастер не найден.")
        val (quoted, price, duration) = quote(body) ?: return@on error(422, "validation", "Выберите работу.")
        if (body.number("duration_minutes").let { it != null && it != duration }) {
            return@on BackendStub.json(422, buildJsonObject {
                put("error", buildJsonObject {
                    put("code", "validation")
                    put("message", "Длительность изменилась.")
                    put("details", buildJsonObject { put("fields", buildJsonObject { put("duration_minutes", "Длительность изменилась.") }) })
                })
            })
        }
        val hours = Hours(place)
        val start = OffsetDateTime.parse(body.text("starts_at")).atZoneSameInstant(hours.zone)
        if (stub.freeStarts(masterId!!, hours, start.toLocalDate(), duration.toLong()).none { it.toInstant() == start.toInstant() }) {
            return@on error(409, "slot_taken", "Время уже заняли.")
        }
        val confirm = works(masterId, body.number("service_id")).any { it["confirmation_required"]?.jsonPrimitive?.content == "true" }
        val booking = buildJsonObject {
            put("id", (bookings.size + 1).toString())
            put("status", if (confirm) "PENDING" else "CONFIRMED")
            put("version", "1")
            put("master_id", masterId.toString())
            put("service_id", body.number("service_id").toString())
            put("starts_at", start.toOffsetDateTime().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME))
            put("ends_at", start.plusMinutes(duration.toLong()).toOffsetDateTime().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME))
            put("duration_minutes", duration)
            put("price", price)
            put("master_name", place.text("display_name"))
            put("service_name", quoted.first().text("name"))
            put("address", place.text("address"))
            put("comment", body.text("comment"))
            put("timezone", buildJsonObject { put("iana", hours.zone.id) })
            put("items", JsonArray(quoted))
            // A master's own booking (the manual form) is for the client named in the request.
            val byMaster = stub.masterOf(call) == masterId.toString()
            val client = body["client"] as? JsonObject
            val known = if (byMaster) stub.clientByPhone(client?.text("phone") ?: stub.data["accounts"].orEmpty()
                .firstOrNull { "client-" + it.text("id") == body.text("client_uuid") }?.text("phone")) else null
            put("created_by", if (byMaster) "master" else "client")
            put("account_id", if (byMaster) known?.text("account_id") else stub.accountOf(call))
            if (byMaster && known == null) { put("client_name", client?.text("name")); put("client_phone", client?.text("phone")) }
            put("client_token", token)
            put("idempotency_key", key)
        }
        bookings += booking
        ok(JsonObject(booking - "client_token" - "idempotency_key" - "account_id"))
    }
}
