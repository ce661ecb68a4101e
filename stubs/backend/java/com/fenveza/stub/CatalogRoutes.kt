/* Part of the backend stand-in (see BackendStub.kt): places and the catalog (categories, services, masters, search). */
package com.fenveza.stub

import com.fenveza.stub.BackendStub.Companion.error
import com.fenveza.stub.BackendStub.Companion.ok
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

internal fun registerCatalogRoutes(stub: BackendStub) {
    stub.seed("catalog.json")
    val places = { stub.data["places"].orEmpty() }
    val categories = { stub.data["categories"].orEmpty() }
    val services = { stub.data["services"].orEmpty() }
    fun JsonObject.str(key: String): String? = (this[key] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content
    fun JsonObject.serviceIds(): List<String> = this["services"]?.jsonArray.orEmpty().map { it.jsonPrimitive.content }
    fun cityName(cityId: String?): String? = places().firstOrNull { it.str("city_id") == cityId }?.str("name")
    // Masters of a place (all places without one).
    fun masters(placeId: String?) = stub.data["masters"].orEmpty().filter { placeId == null || it.str("city_id") == placeId }
    fun offering(placeId: String?, serviceId: String) = masters(placeId).filter { serviceId in it.serviceIds() }

    // Places by name, or around a point with their distance; only seeded cities are selectable.
    stub.on("GET", "places") { call ->
        val lat = call.query("lat")?.toDouble()
        val lon = call.query("lon")?.toDouble()
        val q = call.query("q")?.trim()?.lowercase()
        val limit = call.query("limit")?.toInt() ?: 20
        val items = places()
            .filter { q == null || it.str("name")!!.lowercase().contains(q) }
            .map { place ->
                JsonObject(place + buildJsonObject {
                    if (lat != null && lon != null) put("km", distanceKm(lat, lon, place["lat"]!!.jsonPrimitive.double, place["lon"]!!.jsonPrimitive.double))
                    put("ours", true)
                    put("masters", masters(place.str("city_id")).size)
                })
            }
            .sortedBy { it["km"]?.jsonPrimitive?.double ?: 0.0 }
        ok(buildJsonObject {
            put("available", true)
            put("items", JsonArray(items.take(limit)))
            put("has_more", items.size > limit)
            put("list_limit", limit)
            put("source", "stub")
        })
    }

    // Categories with the number of the place's masters offering any of their services.
    stub.on("GET", "catalog/categories") { call ->
        val placeId = call.query("place_id")
        val items = categories().map { category ->
            val ids = services().filter { it.str("category_id") == category.str("id") }.map { it.str("id")!! }
            JsonObject(category + buildJsonObject {
                put("master_count", masters(placeId).count { master -> master.serviceIds().any { it in ids } })
            })
        }
        ok(buildJsonObject { put("items", JsonArray(items)) })
    }

    fun serviceCard(service: JsonObject, placeId: String): JsonObject {
        val id = service.str("id")!!
        val elsewhere = offering(null, id).mapNotNull { it.str("city_id") }.distinct()
        return JsonObject(service + buildJsonObject {
            put("category", categories().firstOrNull { it.str("id") == service.str("category_id") }?.str("title") ?: "")
            put("master_count", offering(placeId, id).size)
            put("city_count", elsewhere.size)
            put("nearby_cities", JsonArray(elsewhere.filter { it != placeId }.mapNotNull { cityName(it) }.map(::JsonPrimitive)))
        })
    }

    stub.on("GET", "catalog/services") { call ->
        val placeId = call.query("place_id") ?: return@on error(400, "validation", "place_id is required")
        val categoryId = call.query("category_id")
        val limit = call.query("limit")?.toInt() ?: 50
        val items = services().filter { categoryId == null || it.str("category_id") == categoryId }.map { serviceCard(it, placeId) }
        ok(buildJsonObject {
            put("items", JsonArray(items.take(limit)))
            put("masters_total", masters(placeId).size)
        })
    }

    stub.on("GET", "catalog/services/{serviceId}") { call ->
        val placeId = call.query("place_id") ?: return@on error(400, "validation", "place_id is required")
        val service = services().firstOrNull { it.str("id") == call.params["serviceId"] }
            ?: return@on error(404, "not_found", "No such service")
        ok(buildJsonObject {
            put("item", serviceCard(service, placeId))
            put("works", service["works"] ?: JsonArray(emptyList()))
            put("masters_total", offering(placeId, service.str("id")!!).size)
        })
    }

    // Master cards filtered by place, service, category and text; the cursor is an offset.
    stub.on("GET", "catalog/masters") { call ->
        val serviceId = call.query("service_id")
        val categoryIds = call.query("category_id")?.let { category ->
            services().filter { it.str("category_id") == category }.map { it.str("id")!! }
        }
        val q = call.query("q")?.trim()?.lowercase()
        val offset = call.query("cursor")?.toIntOrNull() ?: 0
        val limit = call.query("limit")?.toInt() ?: 20
        val found = masters(call.query("place_id")).filter { master ->
            (serviceId == null || serviceId in master.serviceIds()) &&
                (categoryIds == null || master.serviceIds().any { it in categoryIds }) &&
                (q == null || master.str("display_name")!!.lowercase().contains(q) ||
                    master["works"]!!.jsonArray.any { it.jsonObject.str("title")!!.lowercase().contains(q) })
        }
        val page = found.drop(offset).take(limit).map { master ->
            JsonObject(master.filterKeys { it != "services" && it != "city_id" } + buildJsonObject {
                put("place_name", cityName(master.str("city_id")))
                put("works_count", master["works"]!!.jsonArray.size)
            })
        }
        ok(buildJsonObject {
            put("items", JsonArray(page))
            put("next_cursor", if (offset + limit < found.size) (offset + limit).toString() else null)
            put("reason", if (found.isEmpty() && q != null) "no_match" else null)
        })
    }

    // Suggestions: masters by name, then services and works by title.
    stub.on("GET", "catalog/search") { call ->
        val q = call.query("q")!!.trim().lowercase()
        val limit = call.query("limit")?.toInt() ?: 10
        fun suggestion(type: String, id: String, title: String, subtitle: String?, masterId: String? = null) = buildJsonObject {
            put("type", type); put("id", id); put("title", title); put("subtitle", subtitle); put("master_id", masterId)
        }
        val items = masters(call.query("place_id"))
            .filter { it.str("display_name")!!.lowercase().contains(q) }
            .map { suggestion("master", it.str("master_id")!!, it.str("display_name")!!, cityName(it.str("city_id")), it.str("master_id")) } +
            services().filter { it.str("title")!!.lowercase().contains(q) }
                .map { service -> suggestion("service", service.str("id")!!, service.str("title")!!, categories().firstOrNull { it.str("id") == service.str("category_id") }?.str("title")) } +
            services().flatMap { service ->
                service["works"]!!.jsonArray.map { it.jsonObject }.filter { it.str("title")!!.lowercase().contains(q) }
                    .map { suggestion("work", it.str("id")!!, it.str("title")!!, service.str("title")) }
            }
        ok(buildJsonObject { put("items", JsonArray(items.take(limit))) })
    }
}

/** Great-circle distance in km, rounded to 0.1 km. */
private fun distanceKm(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
    fun rad(deg: Double) = Math.toRadians(deg)
    val h = sin(rad(lat2 - lat1) / 2).pow(2) + cos(rad(lat1)) * cos(rad(lat2)) * sin(rad(lon2 - lon1) / 2).pow(2)
    return Math.round(2 * 6371.0 * asin(sqrt(h)) * 10) / 10.0
}
