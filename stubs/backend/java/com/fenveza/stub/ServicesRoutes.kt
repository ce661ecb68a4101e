/*
 * Part of the backend stand-in (see BackendStub.kt): the signed-in master's offers, services (place and
 * schedule per service), the global catalog of works and the master's proposals to extend it. An offer
 * is an offer of the master's profile (masterprofile.json), so clients see what the master changes; the
 * catalog's works are those of catalog.json's services.
 */
package com.fenveza.stub

import com.fenveza.stub.BackendStub.Companion.error
import com.fenveza.stub.BackendStub.Companion.ok
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import okhttp3.mockwebserver.MockResponse

private fun JsonObject.str(key: String): String? = (this[key] as? JsonPrimitive)?.contentOrNull
private fun JsonObject.num(key: String): Int? = (this[key] as? JsonPrimitive)?.intOrNull
private fun JsonObject.flag(key: String): Boolean? = (this[key] as? JsonPrimitive)?.booleanOrNull
private fun JsonObject.with(vararg pairs: Pair<String, JsonElement>) = JsonObject(this + pairs)
private fun money(rubles: Int) = buildJsonObject { put("amount", rubles * 100L); put("currency", "RUB") }

internal fun registerServicesRoutes(stub: BackendStub) {
    stub.seed("services.json")

    // The caller's master profile: account -> master_id -> master_profiles.
    fun profileOf(call: BackendStub.Call): JsonObject? {
        val account = stub.accountOf(call) ?: return null
        val masterId = stub.data["accounts"].orEmpty().firstOrNull { it.str("id") == account }?.str("master_id") ?: return null
        return stub.data["master_profiles"].orEmpty().firstOrNull { it.str("master_id") == masterId }
    }
    fun saveProfile(old: JsonObject, new: JsonObject) = stub.data.getValue("master_profiles").let { it[it.indexOf(old)] = new }
    fun offersOf(profile: JsonObject) = profile["offers"]?.jsonArray?.map { it.jsonObject }.orEmpty()
    fun withOffers(profile: JsonObject, offers: List<JsonObject>) = profile.with("offers" to JsonArray(offers))

    // The catalog's works, as the app's Work (a catalog entry with default price and duration).
    fun works(): List<JsonObject> {
        val categories = stub.data["categories"].orEmpty().associateBy { it.str("id") }
        return stub.data["services"].orEmpty().flatMap { service ->
            val category = categories[service.str("category_id")]
            service["works"]!!.jsonArray.map { it.jsonObject }.map { work ->
                buildJsonObject {
                    put("id", work.str("id"))
                    put("category_id", service.str("category_id")); put("category_name", category?.str("title"))
                    put("service_id", service.str("id")); put("service_name", service.str("title"))
                    put("name", work.str("title"))
                    put("default_price", money(work.num("default_price") ?: 1000))
                    put("default_duration_minutes", work.num("default_duration_minutes") ?: 60)
                }
            }
        }
    }

    // A profile offer as the master's Offer.
    fun offerJson(masterId: String, offer: JsonObject): JsonObject {
        val workId = offer.str("id")!!.removePrefix("work-")
        val work = works().firstOrNull { it.str("id") == workId }
        return buildJsonObject {
            put("id", offer.str("id")); put("master_id", masterId); put("work_id", workId)
            put("service_id", offer.str("service_id")); put("category_id", work?.str("category_id") ?: "")
            put("work_name", offer.str("title")); put("service_name", offer.str("service_title"))
            put("category_name", work?.str("category_name"))
            put("price", money(offer.num("price") ?: 0)); put("duration_minutes", offer.num("duration_minutes") ?: 60)
            put("confirmation", if (offer.flag("confirmation_required") == true) "REQUIRED" else "NONE")
            put("active", offer.flag("active") ?: true); put("version", offer.num("version") ?: 1)
        }
    }

    fun <T : JsonElement> paged(call: BackendStub.Call, items: List<T>): MockResponse {
        val from = call.query("cursor")?.toIntOrNull() ?: 0
        val limit = call.query("limit")?.toIntOrNull()?.takeIf { it > 0 } ?: 50
        val page = items.drop(from).take(limit)
        val next = (from + limit).takeIf { it < items.size }?.toString()
        return ok(buildJsonObject { put("items", JsonArray(page)); put("next_cursor", next); put("total", items.size) },
            buildJsonObject { put("next_cursor", next); put("total", items.size) })
    }

    stub.on("GET", "master/offers") { call ->
        val profile = profileOf(call) ?: return@on error(401, "unauthorized", "Not signed in")
        val masterId = profile.str("master_id")!!
        val offers = offersOf(profile).map { offerJson(masterId, it) }
            .filter { o -> call.query("work_id")?.let { o.str("work_id") == it } ?: true }
            .filter { o -> call.query("active")?.let { o.flag("active").toString() == it } ?: true }
        paged(call, offers)
    }

    // A new offer of a catalog work; one offer a work.
    stub.on("POST", "master/offers") { call ->
        val profile = profileOf(call) ?: return@on error(401, "unauthorized", "Not signed in")
        val body = call.body.jsonObject
        val work = works().firstOrNull { it.str("id") == body.str("work_id") }
            ?: return@on error(404, "not_found", "Нет такой работы в каталоге.")
        val id = "work-${work.str("id")}"
        offersOf(profile).firstOrNull { it.str("id") == id }?.let { existing ->
            // The same request again (the outbox retries) answers the offer it made.
            if (existing.str("idempotency_key") == call.request.getHeader("Idempotency-Key")) return@on ok(offerJson(profile.str("master_id")!!, existing))
            return@on error(409, "offer_exists", "Эта работа уже есть среди ваших.")
        }
        val offer = buildJsonObject {
            put("id", id); put("service_id", work.str("service_id")); put("service_title", work.str("service_name"))
            put("title", work.str("name"))
            put("price", ((body["price"]?.jsonObject?.get("amount")?.jsonPrimitive?.longOrNull
                ?: work["default_price"]!!.jsonObject.getValue("amount").jsonPrimitive.longOrNull!!) / 100).toInt())
            put("duration_minutes", body.num("duration_minutes") ?: work.num("default_duration_minutes"))
            put("included_unit", "service"); put("confirmation_required", body.str("confirmation") != "NONE")
            put("active", body.flag("active") ?: true); put("version", 1)
            put("idempotency_key", call.request.getHeader("Idempotency-Key"))
        }
        saveProfile(profile, withOffers(profile, offersOf(profile) + offer))
        ok(offerJson(profile.str("master_id")!!, offer))
    }

    // Changes price, duration, confirmation or visibility of an offer of the version the app last read.
    stub.on("PATCH", "master/offers/{id}") { call ->
        val profile = profileOf(call) ?: return@on error(401, "unauthorized", "Not signed in")
        val offers = offersOf(profile)
        val offer = offers.firstOrNull { it.str("id") == call.params["id"] } ?: return@on error(404, "not_found", "Работа не найдена.")
        val version = offer.num("version") ?: 1
        val ifMatch = call.request.getHeader("If-Match")?.trim('"', ' ')
        if (ifMatch != null && ifMatch != version.toString()) return@on error(409, "version_conflict", "Работа изменилась.")
        val body = call.body.jsonObject
        val changes = mutableListOf<Pair<String, JsonElement>>("version" to JsonPrimitive(version + 1))
        body["price"]?.jsonObject?.get("amount")?.jsonPrimitive?.longOrNull?.let { changes += "price" to JsonPrimitive((it / 100).toInt()) }
        body.num("duration_minutes")?.let { changes += "duration_minutes" to JsonPrimitive(it) }
        body.str("confirmation")?.let { changes += "confirmation_required" to JsonPrimitive(it != "NONE") }
        body.flag("active")?.let { changes += "active" to JsonPrimitive(it) }
        val updated = offer.with(*changes.toTypedArray())
        saveProfile(profile, withOffers(profile, offers.map { if (it === offer) updated else it }))
        ok(offerJson(profile.str("master_id")!!, updated))
    }

    // A service of the master: its offers' service, with the place and schedule kept in "master_services".
    fun settingsOf(masterId: String, serviceId: Int) = stub.data.getOrPut("master_services") { mutableListOf() }
        .firstOrNull { it.str("master_id") == masterId && it.num("service_id") == serviceId }
    fun cityName(id: Int?) = stub.data["places"].orEmpty().firstOrNull { it.num("city_id") == id }?.str("name")
    fun card(profile: JsonObject, serviceId: Int): JsonObject? {
        val masterId = profile.str("master_id")!!
        val offers = offersOf(profile).filter { it.str("service_id") == serviceId.toString() }
        if (offers.isEmpty()) return null
        val settings = settingsOf(masterId, serviceId) ?: JsonObject(emptyMap())
        val master = stub.data["masters"].orEmpty().firstOrNull { it.str("master_id") == masterId }
        val cityId = settings.num("city_id") ?: master?.num("city_id")
        val travel = settings["travel_city_ids"]?.jsonArray?.map { it.jsonPrimitive.intOrNull }.orEmpty()
        val schedule = settings["schedule"]?.jsonObject
        val days = schedule?.get("days")?.jsonArray?.map { it.jsonObject }?.filter { it.flag("is_working") == true }.orEmpty()
        return buildJsonObject {
            put("key", "service-$serviceId"); put("kind", "service"); put("service_id", serviceId)
            put("name", offers.first().str("service_title")); put("service_name", offers.first().str("service_title"))
            put("price", offers.minOf { it.num("price") ?: 0 }); put("duration_minutes", offers.minOf { it.num("duration_minutes") ?: 60 })
            put("address", settings.str("address") ?: profile.str("address") ?: ""); put("city_id", cityId ?: 0); put("city_name", cityName(cityId))
            put("on_site", settings.str("mode") == "travel")
            put("travel_cities", JsonArray(travel.map { id -> buildJsonObject { put("city_id", id); put("name", cityName(id)) } }))
            put("has_schedule", schedule != null)
            put("schedule_summary", if (schedule == null) "" else "${days.size} дн. в неделю")
            put("place_own", settings.str("mode") != null)
            put("visible", offers.any { it.flag("active") ?: true })
        }
    }
    fun cards(profile: JsonObject) = offersOf(profile).mapNotNull { it.str("service_id")?.toIntOrNull() }.distinct().mapNotNull { card(profile, it) }
    fun updateSettings(masterId: String, serviceId: Int, change: (JsonObject) -> JsonObject?) {
        val all = stub.data.getOrPut("master_services") { mutableListOf() }
        val old = settingsOf(masterId, serviceId)
        all.remove(old)
        change(old ?: buildJsonObject { put("master_id", masterId); put("service_id", serviceId) })?.let { all += it }
    }

    // The master's services, then each shown offer as a work of its service (the manual booking picks works).
    stub.on("GET", "master/services") { call ->
        val profile = profileOf(call) ?: return@on error(401, "unauthorized", "Not signed in")
        val works = offersOf(profile).filter { it.flag("active") ?: true }.map { work ->
            buildJsonObject {
                put("key", work.str("id")); put("kind", "work"); put("service_id", work.num("service_id"))
                put("sub_service_id", work.str("id")!!.removePrefix("work-").toInt())
                put("name", work.str("title")); put("visible", true)
                put("price", work.num("price")); put("duration_minutes", work.num("duration_minutes"))
            }
        }
        ok(buildJsonObject { put("items", JsonArray(cards(profile) + works)) })
    }

    // Where a service is done: at an address in a city, or by travel to the listed cities.
    stub.on("PUT", "master/services/{kind}/{id}/place") { call ->
        val profile = profileOf(call) ?: return@on error(401, "unauthorized", "Not signed in")
        val serviceId = call.params.getValue("id").toInt()
        card(profile, serviceId) ?: return@on error(404, "not_found", "Услуга не найдена.")
        val body = call.body.jsonObject
        val travel = body["travel_city_ids"]?.jsonArray?.mapNotNull { it.jsonPrimitive.intOrNull }.orEmpty()
        when (body.str("mode")) {
            "address" -> if (cityName(body.num("city_id")) == null || body.str("address").isNullOrBlank())
                return@on error(422, "validation", "Укажите город и адрес.")
            "travel" -> if (travel.isEmpty() || travel.any { cityName(it) == null })
                return@on error(422, "validation", "Выберите города выезда.")
            else -> return@on error(422, "validation", "Неизвестный способ работы.")
        }
        updateSettings(profile.str("master_id")!!, serviceId) { settings ->
            settings.with("mode" to body["mode"]!!, "city_id" to (body["city_id"] ?: JsonPrimitive(null as Int?)),
                "address" to (body["address"] ?: JsonPrimitive(null as String?)), "travel_city_ids" to JsonArray(travel.map(::JsonPrimitive)))
        }
        val item = card(profile, serviceId)!!
        ok(buildJsonObject { put("item", item); put("visible", item["visible"]!!) })
    }

    // A service's own weekly schedule; without one the profile's hours apply every day.
    fun scheduleOf(profile: JsonObject, serviceId: Int): JsonObject {
        settingsOf(profile.str("master_id")!!, serviceId)?.get("schedule")?.jsonObject?.let { return it.with("own" to JsonPrimitive(true), "has_schedule" to JsonPrimitive(true)) }
        val hours = profile["hours"]?.jsonObject
        return buildJsonObject {
            put("own", false); put("has_schedule", false); put("buffer_minutes", 0); put("slot_duration_minutes", hours?.num("step_minutes") ?: 30)
            put("days", JsonArray((1..7).map { day ->
                buildJsonObject { put("weekday", day); put("is_working", day <= 5); put("start", hours?.str("opens") ?: "10:00"); put("end", hours?.str("closes") ?: "19:00") }
            }))
        }
    }
    stub.on("GET", "master/services/{kind}/{id}/schedule") { call ->
        val profile = profileOf(call) ?: return@on error(401, "unauthorized", "Not signed in")
        val serviceId = call.params.getValue("id").toInt()
        card(profile, serviceId) ?: return@on error(404, "not_found", "Услуга не найдена.")
        ok(scheduleOf(profile, serviceId))
    }
    stub.on("PUT", "master/services/{kind}/{id}/schedule") { call ->
        val profile = profileOf(call) ?: return@on error(401, "unauthorized", "Not signed in")
        val serviceId = call.params.getValue("id").toInt()
        card(profile, serviceId) ?: return@on error(404, "not_found", "Услуга не найдена.")
        val body = call.body.jsonObject
        val days = body["days"]!!.jsonArray.map { it.jsonObject }
        if (days.none { it.flag("is_working") == true }) return@on error(422, "validation", "Нужен хотя бы один рабочий день.")
        if (days.any { it.flag("is_working") == true && (it.str("start") ?: "") >= (it.str("end") ?: "") })
            return@on error(422, "validation", "Начало дня должно быть раньше конца.")
        updateSettings(profile.str("master_id")!!, serviceId) { settings ->
            settings.with("schedule" to buildJsonObject {
                put("days", JsonArray(days)); put("buffer_minutes", body.num("buffer_minutes") ?: 0)
                put("slot_duration_minutes", body.num("slot_duration_minutes") ?: 30)
            })
        }
        ok(buildJsonObject { put("item", card(profile, serviceId)!!); put("schedule", scheduleOf(profile, serviceId)); put("own", true) })
    }
    stub.on("DELETE", "master/services/{kind}/{id}/schedule") { call ->
        val profile = profileOf(call) ?: return@on error(401, "unauthorized", "Not signed in")
        val serviceId = call.params.getValue("id").toInt()
        card(profile, serviceId) ?: return@on error(404, "not_found", "Услуга не найдена.")
        updateSettings(profile.str("master_id")!!, serviceId) { JsonObject(it - "schedule") }
        ok(buildJsonObject { put("item", card(profile, serviceId)!!); put("schedule", scheduleOf(profile, serviceId)); put("deleted", true) })
    }

    stub.on("GET", "catalog/works") { call ->
        val q = call.query("q")?.trim()?.lowercase()
        paged(call, works()
            .filter { w -> call.query("service_id")?.let { w.str("service_id") == it } ?: true }
            .filter { w -> call.query("category_id")?.let { w.str("category_id") == it } ?: true }
            .filter { w -> q.isNullOrEmpty() || w.str("name")!!.lowercase().contains(q) })
    }

    // A master's proposals of a new service or work for the catalog; a moderator decides on them (status).
    fun proposals(call: BackendStub.Call, masterId: String) = stub.data.getOrPut("catalog_proposals") { mutableListOf() }
        .filter { it.str("master_id") == masterId }
        .filter { p -> call.query("status")?.let { p.str("status") == it } ?: true }
    stub.on("GET", "master/catalog-proposals") { call ->
        val profile = profileOf(call) ?: return@on error(401, "unauthorized", "Not signed in")
        paged(call, proposals(call, profile.str("master_id")!!).reversed())
    }
    stub.on("POST", "master/catalog-proposals") { call ->
        val profile = profileOf(call) ?: return@on error(401, "unauthorized", "Not signed in")
        val body = call.body.jsonObject
        if (body.str("name").isNullOrBlank()) return@on error(422, "validation", "Укажите название.")
        val all = stub.data.getOrPut("catalog_proposals") { mutableListOf() }
        all.firstOrNull { it.str("idempotency_key") == call.request.getHeader("Idempotency-Key") }?.let { return@on ok(it) }
        val service = stub.data["services"].orEmpty().firstOrNull { it.str("id") == body.str("service_id") }
        val proposal = JsonObject(body + buildJsonObject {
            put("id", "pr-${all.size + 1}"); put("master_id", profile.str("master_id")); put("status", "PENDING")
            put("service_name", service?.str("title")); put("category_id", service?.str("category_id"))
            if (body["default_price"] == null) put("default_price", money(0))
            put("idempotency_key", call.request.getHeader("Idempotency-Key"))
        })
        all += proposal
        ok(proposal)
    }
}
