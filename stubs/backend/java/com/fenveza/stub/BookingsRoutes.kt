/*
 * Part of the backend stand-in (see BackendStub.kt): the signed-in client's bookings (those
 * POST bookings made, plus the seed's past ones), their cancel and reschedule, the master's changes
 * (confirm, complete, no-show, client, price, duration, works), and the reviews of finished visits,
 * which the master profiles count.
 */
package com.fenveza.stub

import com.fenveza.stub.BackendStub.Companion.error
import com.fenveza.stub.BackendStub.Companion.ok
import java.time.Instant
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import kotlin.math.roundToInt
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import okhttp3.mockwebserver.MockResponse

internal fun registerBookingsRoutes(stub: BackendStub) {
    // The seed's past visits join the list the booking routes hold; these routes come after theirs
    // (bookings/slots before bookings/{bookingId}).
    val held = stub.data.getOrPut("bookings") { mutableListOf() }
    stub.seed("bookings.json")
    stub.data["bookings"] = held.apply { addAll(stub.data.getValue("bookings")) }

    fun text(item: JsonObject, key: String) = item[key]?.jsonPrimitive?.contentOrNull
    fun bookings() = stub.data.getOrPut("bookings") { mutableListOf() }
    // What a client sees of a stored booking or review: not whose it is or the request keys.
    fun public(item: JsonObject) = JsonObject(item - "client_token" - "idempotency_key" - "account_id")
    fun conflict(code: String, message: String) = error(409, code, message)
    // The booking's master (the signed-in master account) reads and changes it too, and sees its client and
    // what it may do with it.
    fun isMasterOf(item: JsonObject, call: BackendStub.Call) = stub.masterOf(call)?.let { it == text(item, "master_id") } == true
    fun owns(item: JsonObject, call: BackendStub.Call, account: String) = text(item, "account_id") == account || isMasterOf(item, call)
    fun view(item: JsonObject, call: BackendStub.Call): JsonObject {
        if (!isMasterOf(item, call)) return public(item)
        val client = stub.data["accounts"].orEmpty().firstOrNull { text(it, "id") == text(item, "account_id") }
        val status = text(item, "status")
        return JsonObject(public(item) + mapOf(
            "client" to buildJsonObject {
                put("name", text(item, "client_name") ?: client?.let { text(it, "name") })
                put("phone", text(item, "client_phone") ?: client?.let { text(it, "phone") } ?: "")
            },
            "can_confirm" to JsonPrimitive(status == "PENDING"),
            "can_complete" to JsonPrimitive(status == "CONFIRMED"),
            "can_set_client" to JsonPrimitive(item["terminal"]?.jsonPrimitive?.contentOrNull != "true"),
        ))
    }

    /** Changes the caller's booking [bookingId] at the version it read (If-Match), or answers why not. */
    fun change(call: BackendStub.Call, update: (JsonObject) -> Any): MockResponse {
        val account = stub.accountOf(call) ?: return error(401, "unauthorized", "Войдите снова.")
        val list = bookings()
        val index = list.indexOfFirst { text(it, "id") == call.params["bookingId"] && owns(it, call, account) }
        if (index < 0) return error(404, "not_found", "Запись не найдена.")
        val booking = list[index]
        if (call.request.getHeader("If-Match")?.trim('"') != text(booking, "version")) {
            return conflict("version_mismatch", "Запись уже изменилась.")
        }
        if (booking["terminal"]?.jsonPrimitive?.contentOrNull == "true") return conflict("booking_closed", "Запись уже завершена или отменена.")
        return when (val changed = update(booking)) {
            is JsonObject -> {
                val next = JsonObject(changed + ("version" to JsonPrimitive(((text(booking, "version")?.toIntOrNull() ?: 0) + 1).toString())))
                list[index] = next
                ok(view(next, call))
            }
            else -> changed as MockResponse
        }
    }

    stub.on("GET", "bookings") { call ->
        val account = stub.accountOf(call) ?: return@on error(401, "unauthorized", "Войдите снова.")
        ok(buildJsonObject { put("items", JsonArray(bookings().filter { text(it, "account_id") == account }.map(::public))) })
    }
    stub.on("GET", "bookings/{bookingId}") { call ->
        val account = stub.accountOf(call) ?: return@on error(401, "unauthorized", "Войдите снова.")
        bookings().firstOrNull { text(it, "id") == call.params["bookingId"] && owns(it, call, account) }
            ?.let { ok(view(it, call)) } ?: error(404, "not_found", "Запись не найдена.")
    }
    // The master's answers to a booking: confirm a request, then complete the visit or mark a no-show.
    fun masterChange(call: BackendStub.Call, from: String?, to: String, terminal: Boolean) = change(call) { booking ->
        when {
            !isMasterOf(booking, call) -> error(403, "forbidden", "Это может сделать только мастер.")
            from != null && text(booking, "status") != from -> conflict("invalid_status", "Запись уже в другом статусе.")
            else -> JsonObject(booking + mapOf("status" to JsonPrimitive(to), "terminal" to JsonPrimitive(terminal)))
        }
    }
    stub.on("POST", "bookings/{bookingId}/confirm") { call -> masterChange(call, "PENDING", "CONFIRMED", false) }
    stub.on("POST", "bookings/{bookingId}/complete") { call -> masterChange(call, "CONFIRMED", "COMPLETED", true) }
    stub.on("POST", "bookings/{bookingId}/no-show") { call -> masterChange(call, "CONFIRMED", "NO_SHOW", true) }
    // The master names the visit's client: a client of hers by user_id, or a name and phone.
    stub.on("POST", "bookings/{bookingId}/client") { call ->
        change(call) { booking ->
            val client = (call.body as? JsonObject)?.get("client") as? JsonObject
            when {
                !isMasterOf(booking, call) -> error(403, "forbidden", "Это может сделать только мастер.")
                client == null || (client["phone"]?.jsonPrimitive?.contentOrNull == null && client["user_id"]?.jsonPrimitive?.contentOrNull == null) ->
                    error(422, "validation", "Укажите телефон клиента.")
                else -> JsonObject(booking + mapOf(
                    "client_name" to client["name"].orNull(),
                    "client_phone" to client["phone"].orNull(),
                    "client_card_id" to (call.body as JsonObject)["client_card_id"].orNull(),
                ))
            }
        }
    }
    // The master corrects the visit: its price, its length (the end moves, not into another visit) and its
    // works, whose rates give the price and the length.
    fun masterEdit(call: BackendStub.Call, edit: (JsonObject, JsonObject) -> Any) = change(call) { booking ->
        if (!isMasterOf(booking, call)) error(403, "forbidden", "Это может сделать только мастер.")
        else edit(booking, call.body as? JsonObject ?: JsonObject(emptyMap()))
    }
    fun lasting(booking: JsonObject, minutes: Int): Any {
        val start = OffsetDateTime.parse(text(booking, "starts_at"))
        val end = start.plusMinutes(minutes.toLong())
        val clash = bookings().any { other ->
            text(other, "id") != text(booking, "id") && text(other, "master_id") == text(booking, "master_id") &&
                text(other, "status") != "CANCELED" && text(other, "starts_at") != null &&
                OffsetDateTime.parse(text(other, "starts_at")) < end && start < OffsetDateTime.parse(text(other, "ends_at"))
        }
        if (clash) return conflict("slot_taken", "Время уже заняли.")
        return JsonObject(booking + mapOf(
            "duration_minutes" to JsonPrimitive(minutes),
            "ends_at" to JsonPrimitive(end.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)),
        ))
    }
    stub.on("POST", "bookings/{bookingId}/price") { call ->
        masterEdit(call) { booking, body ->
            val price = body["price"]?.jsonPrimitive?.intOrNull
            if (price == null || price < 0) error(422, "validation", "Укажите цену.") else JsonObject(booking + ("price" to JsonPrimitive(price)))
        }
    }
    stub.on("POST", "bookings/{bookingId}/duration") { call ->
        masterEdit(call) { booking, body ->
            val minutes = body["duration_minutes"]?.jsonPrimitive?.intOrNull
            if (minutes == null || minutes !in 15..480) error(422, "validation", "Длительность — от 15 до 480 минут.") else lasting(booking, minutes)
        }
    }
    stub.on("POST", "bookings/{bookingId}/items") { call ->
        masterEdit(call) { booking, body ->
            val offered = stub.works(text(booking, "master_id")?.toIntOrNull(), text(booking, "service_id")?.toIntOrNull())
            val items = body["items"]?.jsonArray.orEmpty().mapIndexed { index, element ->
                val item = element.jsonObject
                val work = offered.firstOrNull { it["sub_service_id"]?.jsonPrimitive?.intOrNull == item["sub_service_id"]?.jsonPrimitive?.intOrNull }
                    ?: return@masterEdit error(422, "validation", "Этой работы больше нет.")
                val quantity = item["quantity"]?.jsonPrimitive?.doubleOrNull ?: 1.0
                buildJsonObject {
                    put("id", "${text(booking, "id")}-${index + 1}")
                    put("sub_service_id", work["sub_service_id"]!!.jsonPrimitive.content)
                    put("name", text(work, "name"))
                    put("quantity", quantity)
                    put("included_unit", text(work, "included_unit"))
                    put("duration_minutes", (work["duration_minutes"]!!.jsonPrimitive.int * quantity).roundToInt())
                    put("price", (work["price"]!!.jsonPrimitive.int * quantity).roundToInt())
                }
            }
            if (items.isEmpty()) return@masterEdit error(422, "validation", "Выберите работу.")
            lasting(
                JsonObject(booking + mapOf("items" to JsonArray(items), "price" to JsonPrimitive(items.sumOf { it["price"]!!.jsonPrimitive.int }))),
                items.sumOf { it["duration_minutes"]!!.jsonPrimitive.int },
            )
        }
    }
    stub.on("POST", "bookings/{bookingId}/cancel") { call ->
        change(call) { booking ->
            JsonObject(booking + mapOf(
                "status" to JsonPrimitive("CANCELED"),
                "terminal" to JsonPrimitive(true),
                "cancel_reason" to (call.body as? JsonObject)?.get("reason").orNull(),
            ))
        }
    }
    // The new start must be a free one of the master's (the booking's own time doesn't count).
    stub.on("POST", "bookings/{bookingId}/reschedule") { call ->
        change(call) { booking ->
            val masterId = text(booking, "master_id")?.toIntOrNull()
            val place = stub.master(masterId) ?: return@change error(404, "not_found", "Мастер не найден.")
            val hours = Hours(place)
            val minutes = booking["duration_minutes"]?.jsonPrimitive?.intOrNull?.toLong() ?: 60L
            val start = runCatching { OffsetDateTime.parse(text(call.body.jsonObject, "starts_at")).atZoneSameInstant(hours.zone) }
                .getOrNull() ?: return@change error(422, "validation", "Выберите время.")
            val free = stub.freeStarts(masterId!!, hours, start.toLocalDate(), minutes, except = text(booking, "id"))
            if (free.none { it.toInstant() == start.toInstant() }) return@change conflict("slot_taken", "Время уже заняли.")
            JsonObject(booking + mapOf(
                "starts_at" to JsonPrimitive(start.toOffsetDateTime().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)),
                "ends_at" to JsonPrimitive(start.plusMinutes(minutes).toOffsetDateTime().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)),
            ))
        }
    }

    // One review per finished visit of the caller's; a repeat with the same Idempotency-Key returns the first answer.
    stub.on("POST", "reviews") { call ->
        val account = stub.accountOf(call) ?: return@on error(401, "unauthorized", "Войдите снова.")
        val reviews = stub.data.getOrPut("reviews") { mutableListOf() }
        val key = call.request.getHeader("Idempotency-Key")
        reviews.firstOrNull { key != null && text(it, "idempotency_key") == key && text(it, "account_id") == account }
            ?.let { return@on ok(public(it)) }
        val body = call.body.jsonObject
        val list = bookings()
        val index = list.indexOfFirst { text(it, "id") == text(body, "booking_id") && text(it, "account_id") == account }
        if (index < 0) return@on error(404, "not_found", "Запись не найдена.")
        val booking = list[index]
        val rating = body["rating"]?.jsonPrimitive?.intOrNull
        if (rating == null || rating !in 1..5) {
            return@on BackendStub.json(422, buildJsonObject {
                put("error", buildJsonObject {
                    put("code", "validation")
                    put("message", "Поставьте оценку от 1 до 5.")
                    put("details", buildJsonObject { put("fields", buildJsonObject { put("rating", "Поставьте оценку от 1 до 5.") }) })
                })
            })
        }
        if (text(booking, "status") != "COMPLETED") return@on error(403, "forbidden", "Визит ещё не состоялся.")
        if (text(booking, "review_id") != null || booking["review_deleted"]?.jsonPrimitive?.contentOrNull == "true") {
            return@on conflict("review_exists", "Отзыв по этой записи уже оставлен.")
        }
        val author = stub.data["accounts"].orEmpty().firstOrNull { text(it, "id") == account }?.let { text(it, "name") }
        val review = buildJsonObject {
            put("id", "r-${reviews.size + 1}")
            put("booking_id", text(booking, "id"))
            put("master_id", text(booking, "master_id"))
            put("author_name", author?.substringBefore(' ') ?: "Клиент")
            put("rating", rating)
            put("comment", text(body, "comment"))
            put("created_at", Instant.now().toString())
            put("status", "published")
            put("account_id", account)
            put("idempotency_key", key)
        }
        reviews += review
        list[index] = JsonObject(booking + ("review_id" to review.getValue("id")))
        ok(public(review))
    }
    // The author takes the review back; the visit can't be reviewed again.
    stub.on("DELETE", "reviews/{id}") { call ->
        val account = stub.accountOf(call) ?: return@on error(401, "unauthorized", "Войдите снова.")
        val reviews = stub.data["reviews"].orEmpty()
        val review = reviews.firstOrNull { text(it, "id") == call.params["id"] && text(it, "account_id") == account }
            ?: return@on error(404, "not_found", "Отзыв не найден.")
        stub.data.getValue("reviews").remove(review)
        val list = bookings()
        val index = list.indexOfFirst { text(it, "id") == text(review, "booking_id") }
        if (index >= 0) list[index] = JsonObject(list[index] - "review_id" + ("review_deleted" to JsonPrimitive(true)))
        MockResponse().setResponseCode(204)
    }
}

private fun JsonElement?.orNull(): JsonElement = this ?: kotlinx.serialization.json.JsonNull
