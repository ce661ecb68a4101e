/* Part of the backend stand-in (see BackendStub.kt): client lookup and the notebook import (the master's services are in ServicesRoutes.kt). */
package com.fenveza.stub

import com.fenveza.stub.BackendStub.Companion.error
import com.fenveza.stub.BackendStub.Companion.ok
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

private fun JsonObject.text(key: String): String? = this[key]?.jsonPrimitive?.takeIf { it.isString }?.content

/** A client of the app by phone (digits compared), as the master's client card. */
internal fun BackendStub.clientByPhone(phone: String?): JsonObject? {
    val digits = phone.orEmpty().filter(Char::isDigit).takeLast(10).ifEmpty { return null }
    val account = data["accounts"].orEmpty().firstOrNull { it.text("role") == "client" && it.text("phone").orEmpty().endsWith(digits) } ?: return null
    return buildJsonObject {
        put("id", "client-" + account.text("id")); put("name", account.text("name")); put("phone", account.text("phone"))
        put("account_id", account.text("id"))
    }
}

internal fun registerManualRoutes(stub: BackendStub) {
    // A client of the app by phone; none is a 404.
    stub.on("GET", "master/clients/lookup") { call ->
        stub.masterOf(call) ?: return@on error(403, "forbidden", "Доступно мастеру.")
        val client = stub.clientByPhone(call.query("phone")) ?: return@on error(404, "not_found", "Клиент не найден.")
        ok(buildJsonObject { put("client", client) })
    }

    // The notebook's visits, each row on its own: a row already imported (its client_uuid) is a duplicate, a row
    // without a work of the master's offers fails; the rest become the master's bookings.
    stub.on("POST", "master/import") { call ->
        val masterId = stub.masterOf(call) ?: return@on error(403, "forbidden", "Доступно мастеру.")
        val bookings = stub.data.getOrPut("bookings") { mutableListOf() }
        val offers = stub.master(masterId.toInt())?.get("offers")?.jsonArray.orEmpty().map { it.jsonObject }
        var created = 0; var duplicates = 0; var failed = 0
        val items = buildJsonArray {
            call.body.jsonObject["items"]?.jsonArray.orEmpty().forEachIndexed { index, element ->
                val row = element.jsonObject
                val works = row["items"]?.jsonArray.orEmpty().map { item ->
                    val id = item.jsonObject["sub_service_id"]?.jsonPrimitive?.content
                    offers.firstOrNull { it.text("id") == "work-$id" }
                }
                val start = java.time.OffsetDateTime.parse(row.text("starts_at"))
                val minutes = works.sumOf { it?.get("duration_minutes")?.jsonPrimitive?.content?.toInt() ?: 0 }
                add(buildJsonObject {
                    put("index", index)
                    when {
                        bookings.any { it.text("client_uuid") == row.text("client_uuid") } -> { duplicates++; put("status", "duplicate") }
                        works.isEmpty() || works.any { it == null } -> {
                            failed++; put("status", "failed")
                            put("error", buildJsonObject { put("code", "validation"); put("message", "Выберите работу.") })
                        }
                        // A time held by one of the master's visits that isn't cancelled.
                        bookings.any {
                            it["master_id"]?.jsonPrimitive?.content == masterId.toString() && it.text("status") != "CANCELED" &&
                                java.time.OffsetDateTime.parse(it.text("starts_at")) < start.plusMinutes(minutes.toLong()) &&
                                start < java.time.OffsetDateTime.parse(it.text("ends_at"))
                        } -> {
                            failed++; put("status", "failed")
                            put("error", buildJsonObject { put("code", "slot_taken"); put("message", "Время уже заняли.") })
                        }
                        else -> {
                            created++; put("status", "created")
                            val booking = buildJsonObject {
                                put("id", "imp-${bookings.size + 1}"); put("status", "CONFIRMED"); put("version", "1")
                                put("master_id", masterId); put("service_id", row["service_id"]!!.jsonPrimitive.content)
                                put("starts_at", row.text("starts_at"))
                                put("ends_at", start.plusMinutes(minutes.toLong()).toString())
                                put("duration_minutes", minutes)
                                put("price", works.sumOf { it!!["price"]!!.jsonPrimitive.content.toInt() })
                                put("service_name", works.first()!!.text("title"))
                                put("created_by", "import"); put("client_uuid", row.text("client_uuid"))
                            }
                            bookings += booking
                            put("booking", booking)
                        }
                    }
                })
            }
        }
        ok(buildJsonObject { put("items", items); put("created", created); put("duplicates", duplicates); put("failed", failed) })
    }
}
