/*
 * Part of the backend stand-in (see BackendStub.kt): the signed-in master's working schedule. It is
 * kept in the "hours" of the master's profile (masterprofile.json's "master_profiles"): "days"
 * (weekday 1-7, is_working, start, end; until the first save every weekday runs opens-closes),
 * "step_minutes" (the slot length), "buffer_minutes" and "breaks": weekly breaks (weekdays,
 * start_minute, minutes) and days off (start_date, days). A break that takes the time of bookings
 * still to come is refused (409) unless they are to be moved; each then takes the nearest free start
 * after its own that no break takes.
 */
package com.fenveza.stub

import com.fenveza.stub.BackendStub.Companion.error
import com.fenveza.stub.BackendStub.Companion.ok
import java.time.LocalDate
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

internal fun registerScheduleRoutes(stub: BackendStub) {
    fun JsonObject.text(key: String) = (this[key] as? JsonPrimitive)?.contentOrNull
    fun JsonObject.int(key: String) = (this[key] as? JsonPrimitive)?.intOrNull
    // The caller's master profile: null when not signed in, or the account is not a master's.
    fun profileOf(call: BackendStub.Call): JsonObject? {
        val account = stub.accountOf(call) ?: return null
        val masterId = stub.data["accounts"].orEmpty().firstOrNull { it.text("id") == account }?.text("master_id") ?: return null
        return stub.data["master_profiles"].orEmpty().firstOrNull { it.text("master_id") == masterId }
    }
    fun hoursOf(profile: JsonObject) = profile["hours"]?.jsonObject ?: JsonObject(emptyMap())
    fun breaksOf(profile: JsonObject) = hoursOf(profile)["breaks"]?.jsonArray?.map { it.jsonObject }.orEmpty()
    fun scheduleJson(profile: JsonObject): JsonObject {
        val hours = hoursOf(profile)
        val days = hours["days"]?.jsonArray ?: buildJsonArray {
            for (weekday in 1..7) add(buildJsonObject {
                put("weekday", weekday); put("is_working", true)
                put("start", hours.text("opens") ?: "10:00"); put("end", hours.text("closes") ?: "19:00")
            })
        }
        return buildJsonObject {
            put("own", hours["days"] != null)
            put("has_schedule", true)
            put("days", days)
            put("buffer_minutes", hours.int("buffer_minutes") ?: 0)
            put("slot_duration_minutes", hours.int("step_minutes") ?: 60)
            put("breaks", JsonArray(breaksOf(profile)))
        }
    }
    fun time(value: String?) = value?.let { runCatching { LocalTime.parse(it) }.getOrNull() }
    fun saveHours(profile: JsonObject, hours: JsonObject): JsonObject {
        val profiles = stub.data.getValue("master_profiles")
        val updated = JsonObject(profile + ("hours" to hours))
        profiles[profiles.indexOf(profile)] = updated
        return updated
    }

    stub.on("GET", "master/schedule") { call ->
        val profile = profileOf(call) ?: return@on error(if (stub.accountOf(call) == null) 401 else 403, "forbidden", "Not a master")
        ok(scheduleJson(profile))
    }
    // The week replaces the stored one; a working day needs hours that end after they start.
    stub.on("PUT", "master/schedule") { call ->
        val profile = profileOf(call) ?: return@on error(if (stub.accountOf(call) == null) 401 else 403, "forbidden", "Not a master")
        val body = call.body.jsonObject
        val days = body["days"]?.jsonArray?.map { it.jsonObject } ?: return@on error(422, "validation", "days are required")
        for (day in days) {
            if ((day["is_working"] as? JsonPrimitive)?.booleanOrNull != true) continue
            val start = time(day.text("start"))
            val end = time(day.text("end"))
            if (start == null || end == null || !end.isAfter(start)) return@on error(422, "validation", "Проверьте часы работы.")
        }
        val hours = JsonObject(hoursOf(profile) + mapOf(
            "days" to JsonArray(days),
            "step_minutes" to (body["slot_duration_minutes"] ?: hoursOf(profile)["step_minutes"] ?: JsonPrimitive(60)),
            "buffer_minutes" to (body["buffer_minutes"] ?: JsonPrimitive(0)),
        ))
        ok(scheduleJson(saveHours(profile, hours)))
    }

    // Whether [brk] takes any of the [minutes] from [start]: a weekly break on its weekdays, days off all day.
    fun takes(brk: JsonObject, start: ZonedDateTime, minutes: Int): Boolean {
        val date = start.toLocalDate()
        val span = if (brk.text("kind") == "weekly") {
            val from = brk.int("start_minute")!!
            (from until from + brk.int("minutes")!!).takeIf { date.dayOfWeek.value in brk["weekdays"]!!.jsonArray.mapNotNull { it.jsonPrimitive.intOrNull } }
        } else {
            val first = LocalDate.parse(brk.text("start_date"))
            (0 until 24 * 60).takeIf { !date.isBefore(first) && date.isBefore(first.plusDays(brk.int("days")!!.toLong())) }
        }
        val minute = start.hour * 60 + start.minute
        return span != null && span.first < minute + minutes && minute <= span.last
    }
    // Why the fields don't make a break, or null when they do.
    fun invalid(brk: JsonObject): String? = when (brk.text("kind")) {
        "weekly" -> {
            val start = brk.int("start_minute") ?: -1
            val minutes = brk.int("minutes") ?: 0
            val weekdays = brk["weekdays"]?.jsonArray?.map { it.jsonPrimitive.intOrNull ?: 0 }.orEmpty()
            if (weekdays.isEmpty() || weekdays.any { it !in 1..7 }) "Выберите дни недели."
            else if (start !in 0 until 24 * 60 || minutes < 15 || start + minutes > 24 * 60) "Перерыв — от 15 минут, в пределах одного дня."
            else null
        }
        "vacation" -> if (runCatching { LocalDate.parse(brk.text("start_date")) }.isFailure || (brk.int("days") ?: 0) !in 1..60) "Проверьте даты выходных." else null
        else -> "Неизвестный вид перерыва."
    }
    // The master's bookings still to come and not cancelled whose time [brk] takes, on the master's clock.
    fun conflicts(masterId: String, hours: Hours, brk: JsonObject) = stub.data["bookings"].orEmpty().filter { booking ->
        val start = OffsetDateTime.parse(booking.text("starts_at")).atZoneSameInstant(hours.zone)
        booking.text("master_id") == masterId && booking.text("status") != "CANCELED" && start.isAfter(ZonedDateTime.now(hours.zone)) &&
            takes(brk, start, booking.int("duration_minutes") ?: 0)
    }
    fun bookingJson(booking: JsonObject, hours: Hours) = buildJsonObject {
        val start = OffsetDateTime.parse(booking.text("starts_at")).atZoneSameInstant(hours.zone)
        val minute = start.hour * 60 + start.minute
        put("booking_id", booking.text("id")?.toIntOrNull() ?: 0)
        put("date", start.toLocalDate().toString())
        put("client_name", booking.text("client_name")
            ?: stub.data["accounts"].orEmpty().firstOrNull { it.text("id") == booking.text("account_id") }?.text("name"))
        put("start_minute", minute)
        put("end_minute", minute + (booking.int("duration_minutes") ?: 0))
    }
    // The booking moves to the nearest free start after its own that no break takes, within 60 days; null when none.
    fun move(booking: JsonObject, masterId: String, hours: Hours, breaks: List<JsonObject>): JsonObject? {
        val start = OffsetDateTime.parse(booking.text("starts_at")).atZoneSameInstant(hours.zone)
        val minutes = booking.int("duration_minutes") ?: 60
        val free = (0L..60L).asSequence()
            .flatMap { stub.freeStarts(masterId.toInt(), hours, start.toLocalDate().plusDays(it), minutes.toLong(), booking.text("id")) }
            .firstOrNull { at -> at.isAfter(start) && breaks.none { takes(it, at, minutes) } } ?: return null
        val format = DateTimeFormatter.ISO_OFFSET_DATE_TIME
        val moved = JsonObject(booking + mapOf(
            "starts_at" to JsonPrimitive(free.toOffsetDateTime().format(format)),
            "ends_at" to JsonPrimitive(free.plusMinutes(minutes.toLong()).toOffsetDateTime().format(format)),
        ))
        val bookings = stub.data.getValue("bookings")
        bookings[bookings.indexOf(booking)] = moved
        return bookingJson(moved, hours)
    }

    // The bookings a break would take; the query holds the break's fields, weekdays comma-joined.
    stub.on("GET", "master/schedule/breaks/conflicts") { call ->
        val profile = profileOf(call) ?: return@on error(if (stub.accountOf(call) == null) 401 else 403, "forbidden", "Not a master")
        val brk = buildJsonObject {
            listOf("kind", "start_date").forEach { key -> call.query(key)?.let { put(key, it) } }
            listOf("start_minute", "minutes", "days").forEach { key -> call.query(key)?.toIntOrNull()?.let { put(key, it) } }
            put("weekdays", buildJsonArray { call.query("weekdays")?.split(",")?.mapNotNull { it.trim().toIntOrNull() }?.forEach { add(JsonPrimitive(it)) } })
        }
        invalid(brk)?.let { return@on error(422, "validation", it) }
        val hours = Hours(profile)
        ok(buildJsonObject { put("items", JsonArray(conflicts(profile.text("master_id")!!, hours, brk).map { bookingJson(it, hours) })) })
    }
    // A new break; the bookings it takes are moved when reschedule_conflicts is true, else it is refused.
    stub.on("POST", "master/schedule/breaks") { call ->
        val profile = profileOf(call) ?: return@on error(if (stub.accountOf(call) == null) 401 else 403, "forbidden", "Not a master")
        val body = call.body.jsonObject
        invalid(body)?.let { return@on error(422, "validation", it) }
        val masterId = profile.text("master_id")!!
        val hours = Hours(profile)
        val breaks = breaksOf(profile)
        val weekly = body.text("kind") == "weekly"
        val brk = JsonObject(body.filter { (key, value) -> key != "reschedule_conflicts" && value !is JsonNull } + mapOf(
            "id" to JsonPrimitive("br-" + ((breaks.mapNotNull { it.text("id")?.removePrefix("br-")?.toIntOrNull() }.maxOrNull() ?: 0) + 1)),
            "label" to JsonPrimitive(body.text("label")?.takeIf { it.isNotBlank() } ?: if (weekly) "Перерыв" else "Выходные"),
        ))
        val hit = conflicts(masterId, hours, brk)
        if (hit.isNotEmpty() && (body["reschedule_conflicts"] as? JsonPrimitive)?.booleanOrNull != true) {
            return@on error(409, "schedule_conflict", "Есть записи в это время.")
        }
        val moved = hit.mapNotNull { move(it, masterId, hours, breaks + brk) }
        val updated = saveHours(profile, JsonObject(hoursOf(profile) + ("breaks" to JsonArray(breaks + brk))))
        ok(JsonObject(scheduleJson(updated) + ("moved_bookings" to JsonArray(moved))))
    }
    stub.on("DELETE", "master/schedule/breaks/{breakId}") { call ->
        val profile = profileOf(call) ?: return@on error(if (stub.accountOf(call) == null) 401 else 403, "forbidden", "Not a master")
        val breaks = breaksOf(profile)
        val left = breaks.filter { it.text("id") != call.params["breakId"] }
        if (left.size == breaks.size) return@on error(404, "not_found", "Перерыв не найден.")
        ok(scheduleJson(saveHours(profile, JsonObject(hoursOf(profile) + ("breaks" to JsonArray(left))))))
    }
}
