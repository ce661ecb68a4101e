/*
 * Part of the backend stand-in (see BackendStub.kt): the signed-in account's favorite masters
 * ("favorites" {account_id, master_id}, set by PUT/DELETE favorites/{masterId} in
 * MasterProfileRoutes.kt) as catalog cards, paged by cursor.
 */
package com.fenveza.stub

import com.fenveza.stub.BackendStub.Companion.error
import com.fenveza.stub.BackendStub.Companion.ok
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

internal fun registerFavoritesRoutes(stub: BackendStub) {
    fun text(item: JsonObject, key: String) = item[key]?.jsonPrimitive?.contentOrNull

    // The cards in the order the masters were added, from the catalog's masters; the cursor is an
    // offset, and the next one comes in meta.
    stub.on("GET", "favorites") { call ->
        val account = stub.accountOf(call) ?: return@on error(401, "unauthorized", "Not signed in")
        val offset = call.query("cursor")?.toIntOrNull() ?: 0
        val limit = call.query("limit")?.toIntOrNull() ?: 50
        val masters = stub.data["masters"].orEmpty()
        val cards = stub.data["favorites"].orEmpty()
            .filter { text(it, "account_id") == account }
            .mapNotNull { favorite -> masters.firstOrNull { text(it, "master_id") == text(favorite, "master_id") } }
            .map { master ->
                val place = stub.data["places"].orEmpty().firstOrNull { text(it, "city_id") == text(master, "city_id") }
                JsonObject(master.filterKeys { it != "services" && it != "city_id" } + buildJsonObject {
                    put("place_name", place?.let { text(it, "name") })
                    put("works_count", master["works"]?.jsonArray?.size ?: 0)
                    put("is_favorite", true)
                })
            }
        val next = if (offset + limit < cards.size) (offset + limit).toString() else null
        ok(buildJsonObject { put("items", JsonArray(cards.drop(offset).take(limit))) }, buildJsonObject { put("next_cursor", next) })
    }
}
