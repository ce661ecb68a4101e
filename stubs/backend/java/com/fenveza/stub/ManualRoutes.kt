/* Part of the backend stand-in (see BackendStub.kt): the master's services, client lookup and the notebook import. */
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
    // The master's services: one card per service of her offers, and each offer as a work of it.
    stub.on("GET", "master/services") { call ->
        val masterId = stub.masterOf(call) ?: return@on error(403, "forbidden", "Доступно мастеру.")
        val offers = stub.master(masterId.toInt())?.get("offers")?.jsonArray.orEmpty().map { it.jsonObject }
        val cards = buildJsonArray {
            offers.groupBy { it.text("service_id")!! }.forEach { (serviceId, works) ->
                add(buildJsonObject {
                    put("key", "service-$serviceId"); put("kind", "service"); put("service_id", serviceId.toInt())
                    put("name", works.first().text("service_title")); put("visible", true)
                    put("duration_minutes", works.first()["duration_minutes"]!!.jsonPrimitive.content.toInt())
                })
                works.forEach { work ->
                    add(buildJsonObject {
                        put("key", work.text("id")); put("kind", "work"); put("service_id", serviceId.toInt())
                        put("sub_service_id", work.text("id")!!.removePrefix("work-").toInt())
                        put("name", work.text("title")); put("visible", true)
                        put("price", work["price"]!!.jsonPrimitive.content.toInt())
                        put("duration_minutes", work["duration_minutes"]!!.jsonPrimitive.content.toInt())
                    })
                }
            }
        }
        ok(buildJsonObject { put("items", cards) })
    }

    // A client of the app by phone; none is a 404.
    stub.on("GET", "master/clients/lookup") { call ->
        stub.masterOf(call) ?: return@on error(403, "forbidden", "Доступно мастеру.")
        val client = stub.clientByPhone(call.query("phone")) ?: return@on error(404, "not_found", "Клиент не найден.")
        ok(buildJsonObject { put("client", client) })
    }
}
