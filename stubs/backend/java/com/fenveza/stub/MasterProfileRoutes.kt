/*
 * Part of the backend stand-in (see BackendStub.kt): a master's profile as a client sees it, its
 * reviews, and the favorites of the signed-in account (the one whose access token a request
 * carries, from the "sessions" collection: access_token -> account_id).
 */
package com.fenveza.stub

import com.fenveza.stub.BackendStub.Companion.error
import com.fenveza.stub.BackendStub.Companion.ok
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

internal fun registerMasterProfileRoutes(stub: BackendStub) {
    stub.seed("masterprofile.json")

    fun text(item: JsonObject, key: String) = item[key]?.jsonPrimitive?.contentOrNull
    fun accountOf(call: BackendStub.Call): String? = stub.accountOf(call)
    fun profileOf(id: String) = stub.data["master_profiles"].orEmpty().firstOrNull { text(it, "master_id") == id }
    fun reviewsOf(id: String) = stub.data["reviews"].orEmpty()
        .filter { text(it, "master_id") == id && (text(it, "status") ?: "published") == "published" }
    fun isFavorite(account: String?, id: String) = stub.data["favorites"].orEmpty()
        .any { text(it, "account_id") == account && text(it, "master_id") == id }

    // Rating and review count come from the published reviews; the heart from the caller's favorites.
    stub.on("GET", "catalog/masters/{masterId}") { call ->
        val id = call.params.getValue("masterId")
        val profile = profileOf(id) ?: return@on error(404, "not_found", "No master $id")
        val ratings = reviewsOf(id).map { it.getValue("rating").jsonPrimitive.int }
        val account = accountOf(call)
        ok(JsonObject(profile + mapOf(
            "rating" to JsonPrimitive(if (ratings.isEmpty()) 0.0 else Math.round(ratings.average() * 10) / 10.0),
            "reviews_count" to JsonPrimitive(ratings.size),
            "is_favorite" to JsonPrimitive(account != null && isFavorite(account, id)),
            // Offers the master has hidden (services job) are not shown to clients.
            "offers" to JsonArray(profile["offers"]?.let { it as JsonArray }.orEmpty()
                .filter { (it as JsonObject)["active"]?.jsonPrimitive?.contentOrNull != "false" }),
        )))
    }
    stub.on("GET", "catalog/masters/{masterId}/reviews") { call ->
        ok(buildJsonObject { put("items", JsonArray(reviewsOf(call.params.getValue("masterId")))) })
    }

    fun setFavorite(call: BackendStub.Call, favorite: Boolean) = run {
        val account = accountOf(call) ?: return@run error(401, "unauthorized", "Not signed in")
        val id = call.params.getValue("masterId")
        if (profileOf(id) == null) return@run error(404, "not_found", "No master $id")
        val favorites = stub.data.getOrPut("favorites") { mutableListOf() }
        favorites.removeAll { text(it, "account_id") == account && text(it, "master_id") == id }
        if (favorite) favorites += buildJsonObject { put("account_id", account); put("master_id", id) }
        ok(buildJsonObject { put("master_id", id); put("is_favorite", favorite) })
    }
    stub.on("PUT", "favorites/{masterId}") { setFavorite(it, true) }
    stub.on("DELETE", "favorites/{masterId}") { setFavorite(it, false) }
}
