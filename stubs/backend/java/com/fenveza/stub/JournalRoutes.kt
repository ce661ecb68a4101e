/* Part of the backend stand-in (see BackendStub.kt): the master's journal (the days of a signed-in master with their bookings). */
package com.fenveza.stub

import com.fenveza.stub.BackendStub.Companion.error
import com.fenveza.stub.BackendStub.Companion.ok
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

private fun JsonObject.text(key: String): String? = this[key]?.jsonPrimitive?.takeIf { it.isString }?.content

/** The master id of the request's signed-in account; null for a client or no session. */
internal fun BackendStub.masterOf(call: BackendStub.Call): String? {
    val accountId = accountOf(call) ?: return null
    return data["accounts"].orEmpty().firstOrNull { it.text("id") == accountId }?.text("master_id")
}

internal fun registerJournalRoutes(stub: BackendStub) {
    val bookings = stub.data.getOrPut("bookings") { mutableListOf() }

    /** A booking as the journal lists it: times on the master's clock, the client from the booking's account. */
    fun dayBooking(booking: JsonObject, hours: Hours): JsonObject {
        val client = stub.data["accounts"].orEmpty().firstOrNull { it.text("id") == booking.text("account_id") }
        fun local(key: String) = OffsetDateTime.parse(booking.text(key)).atZoneSameInstant(hours.zone)
            .toOffsetDateTime().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        return JsonObject(booking - "client_token" - "idempotency_key" + mapOf(
            "starts_at" to JsonPrimitive(local("starts_at")),
            "ends_at" to JsonPrimitive(local("ends_at")),
            "client_name" to JsonPrimitive(booking.text("client_name") ?: client?.text("name")),
            "client_phone" to JsonPrimitive(booking.text("client_phone") ?: client?.text("phone")),
        ))
    }

    // The master's days from date_from to date_to (at most 62): working hours, bookings, free windows, summary.
    stub.on("GET", "master/days") { call ->
        val masterId = stub.masterOf(call) ?: return@on error(403, "forbidden", "Журнал доступен мастеру.")
        val profile = stub.master(masterId.toInt()) ?: return@on error(404, "not_found", "Мастер не найден.")
        val hours = Hours(profile)
        val from = LocalDate.parse(call.query("date_from") ?: LocalDate.now(hours.zone).toString())
        val to = LocalDate.parse(call.query("date_to") ?: from.toString()).coerceAtMost(from.plusDays(61))
        val opens = hours.opens.toSecondOfDay() / 60
        val closes = hours.closes.toSecondOfDay() / 60
        val days = buildJsonArray {
            var date = from
            while (!date.isAfter(to)) {
                val day = date
                val dayBookings = bookings
                    .filter { it.text("master_id") == masterId }
                    .filter { OffsetDateTime.parse(it.text("starts_at")).atZoneSameInstant(hours.zone).toLocalDate() == day }
                    .map { dayBooking(it, hours) }
                    .sortedBy { it.text("starts_at") }
                val active = dayBookings.filter { it.text("status") != "CANCELED" }
                val busy = active.map { b ->
                    val start = OffsetDateTime.parse(b.text("starts_at")).let { it.hour * 60 + it.minute }
                    start to start + (b["duration_minutes"]?.jsonPrimitive?.content?.toInt() ?: 0)
                }
                // Free windows: the gaps of the working day between bookings that aren't cancelled.
                val windows = mutableListOf<Pair<Int, Int>>()
                var cursor = opens
                for ((start, end) in busy.sortedBy { it.first }) {
                    if (start > cursor) windows += cursor to start
                    cursor = maxOf(cursor, end)
                }
                if (closes > cursor) windows += cursor to closes
                add(buildJsonObject {
                    put("date", day.toString())
                    put("hours", buildJsonObject { put("start_minute", opens); put("end_minute", closes) })
                    put("bookings", JsonArray(dayBookings))
                    put("windows", buildJsonArray {
                        windows.forEach { (start, end) -> add(buildJsonObject { put("start_minute", start); put("minutes", end - start) }) }
                    })
                    put("summary", buildJsonObject {
                        put("booked_count", active.size)
                        put("booked_minutes", busy.sumOf { it.second - it.first })
                        put("window_count", windows.size)
                        put("window_minutes", windows.sumOf { it.second - it.first })
                    })
                    put("canceled_count", dayBookings.size - active.size)
                })
                date = date.plusDays(1)
            }
        }
        ok(buildJsonObject {
            put("master_id", masterId)
            put("timezone", buildJsonObject { put("iana", hours.zone.id) })
            put("days", days)
        })
    }

    // The device's time zone, kept on the master's profile.
    stub.on("POST", "master/timezone") { call ->
        val masterId = stub.masterOf(call) ?: return@on error(403, "forbidden", "Доступно мастеру.")
        val iana = call.body.jsonObject.text("timezone") ?: call.body.jsonObject.text("iana")
        ok(buildJsonObject { put("master_id", masterId); put("timezone", iana) })
    }
}
