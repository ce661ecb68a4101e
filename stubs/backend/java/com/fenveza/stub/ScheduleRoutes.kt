/*
 * Part of the backend stand-in (see BackendStub.kt): the signed-in master's working schedule. It is
 * kept in the "hours" of the master's profile (masterprofile.json's "master_profiles"): "days"
 * (weekday 1-7, is_working, start, end; until the first save every weekday runs opens-closes),
 * "step_minutes" (the slot length) and "buffer_minutes".
 */
package com.fenveza.stub

import com.fenveza.stub.BackendStub.Companion.error
import com.fenveza.stub.BackendStub.Companion.ok
import java.time.LocalTime
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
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
            put("breaks", JsonArray(emptyList()))
        }
    }
    fun time(value: String?) = value?.let { runCatching { LocalTime.parse(it) }.getOrNull() }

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
        val profiles = stub.data.getValue("master_profiles")
        val updated = JsonObject(profile + ("hours" to hours))
        profiles[profiles.indexOf(profile)] = updated
        ok(scheduleJson(updated))
    }
}
