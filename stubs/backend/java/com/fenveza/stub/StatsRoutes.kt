/*
 * Part of the backend stand-in (see BackendStub.kt): the master's statistics (GET master/stats?period=week|month),
 * computed from the master's visits in "bookings" over the last 7 or 30 days of the master's zone: income and
 * average check of the completed ones, no-shows, booked time against the working hours, income per day and the
 * top services.
 */
package com.fenveza.stub

import com.fenveza.stub.BackendStub.Companion.error
import com.fenveza.stub.BackendStub.Companion.ok
import java.time.Duration
import java.time.LocalDate
import java.time.OffsetDateTime
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

internal fun registerStatsRoutes(stub: BackendStub) {
    stub.on("GET", "master/stats") { call ->
        val account = stub.accountOf(call) ?: return@on error(401, "unauthorized", "Not signed in")
        val masterId = stub.data["accounts"].orEmpty().firstOrNull { it["id"]?.jsonPrimitive?.contentOrNull == account }
            ?.get("master_id")?.jsonPrimitive?.contentOrNull ?: return@on error(403, "forbidden", "Not a master")
        val days = when (call.query("period")) {
            "week" -> 7L
            "month" -> 30L
            else -> return@on error(422, "validation", "period must be week or month")
        }
        val hours = Hours(stub.master(masterId.toInt()) ?: return@on error(404, "not_found", "No such master"))
        val to = LocalDate.now(hours.zone)
        val from = to.minusDays(days - 1)
        fun text(o: kotlinx.serialization.json.JsonObject, key: String) = o[key]?.jsonPrimitive?.contentOrNull
        val visits = stub.data["bookings"].orEmpty()
            .filter { text(it, "master_id") == masterId }
            .map { it to OffsetDateTime.parse(text(it, "starts_at")).atZoneSameInstant(hours.zone).toLocalDate() }
            .filter { (_, date) -> !date.isBefore(from) && !date.isAfter(to) }
        val completed = visits.filter { (it, _) -> text(it, "status") == "COMPLETED" }
        fun incomeMinor(visit: kotlinx.serialization.json.JsonObject) = (visit["price"]?.jsonPrimitive?.intOrNull ?: 0) * 100
        val income = completed.sumOf { (it, _) -> incomeMinor(it) }
        val booked = visits.filter { (it, _) -> text(it, "status") != "CANCELED" }
            .sumOf { (it, _) -> it["duration_minutes"]?.jsonPrimitive?.intOrNull ?: 0 }
        val available = days.toInt() * Duration.between(hours.opens, hours.closes).toMinutes().toInt()
        ok(buildJsonObject {
            put("from", from.toString())
            put("to", to.toString())
            put("income_minor", income)
            if (completed.isNotEmpty()) put("average_check_minor", income / completed.size)
            put("completed_count", completed.size)
            put("no_show_count", visits.count { (it, _) -> text(it, "status") == "NO_SHOW" })
            put("booked_minutes", booked)
            put("available_minutes", available)
            put("load_percent", if (available > 0) booked * 100 / available else 0)
            put("daily", JsonArray((0 until days).map { offset ->
                val date = from.plusDays(offset)
                buildJsonObject {
                    put("date", date.toString())
                    put("income_minor", completed.filter { it.second == date }.sumOf { (it, _) -> incomeMinor(it) })
                }
            }))
            put("top_services", JsonArray(completed.groupBy { (it, _) -> text(it, "service_name") ?: "Запись" }
                .map { (name, list) -> Triple(name, list.size, list.sumOf { (it, _) -> incomeMinor(it) }) }
                .sortedWith(compareByDescending<Triple<String, Int, Int>> { it.second }.thenByDescending { it.third })
                .take(5)
                .map { (name, count, sum) ->
                    buildJsonObject { put("name", name); put("completed_count", count); put("income_minor", sum) }
                }))
        })
    }
}
