/*
 * Part of the backend stand-in (see BackendStub.kt): the master's portfolio uploads, deletes and
 * resubmits (works in "master_portfolio", seeded by account.json), the catalog visibility switch
 * (the "visibility" part of "master_settings") and reports of reviews about the master ("review_reports").
 * An upload or a resubmit goes to moderation ("pending"); a moderator's decision sets "approved" or
 * "rejected" in the record.
 */
package com.fenveza.stub

import com.fenveza.stub.BackendStub.Companion.error
import com.fenveza.stub.BackendStub.Companion.ok
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import okhttp3.mockwebserver.MockResponse
import java.time.Instant

internal fun registerPortfolioRoutes(stub: BackendStub) {
    fun text(item: JsonObject, key: String) = item[key]?.jsonPrimitive?.contentOrNull
    fun works() = stub.data.getOrPut("master_portfolio") { mutableListOf() }
    fun settings(account: String) = stub.data["master_settings"].orEmpty().firstOrNull { text(it, "account_id") == account }

    // The caller must be a signed-in master.
    fun asMaster(call: BackendStub.Call, answer: (String) -> MockResponse): MockResponse {
        val account = stub.accountOf(call) ?: return error(401, "unauthorized", "Not signed in")
        if (settings(account) == null) return error(403, "forbidden", "Not a master")
        return answer(account)
    }

    fun work(call: BackendStub.Call, account: String) =
        works().firstOrNull { text(it, "id") == call.params["photoId"] && text(it, "account_id") == account }

    fun answer(item: JsonObject) = ok(JsonObject(item - "account_id"))

    // Multipart with an "image" part of an image type; at most max_items works (30, as GET says).
    stub.on("POST", "master/portfolio") { call ->
        asMaster(call) { account ->
            val body = call.request.body.readUtf8()
            val part = Regex("name=\"image\"[^\r\n]*\r\nContent-Type: (image/[a-z]+)").find(body)
                ?: return@asMaster error(422, "validation", "image is required")
            if (works().count { text(it, "account_id") == account } >= 30) return@asMaster error(422, "validation", "Достигнут лимит фото")
            val id = "pf-" + (works().size + 1)
            val item = buildJsonObject {
                put("account_id", account); put("id", id); put("url", "/media/$id.jpg"); put("thumb_url", "/media/$id-thumb.jpg")
                put("status", "pending"); put("created_at", Instant.now().toString()); put("content_type", part.groupValues[1])
            }
            works() += item
            answer(item)
        }
    }

    stub.on("DELETE", "master/portfolio/{photoId}") { call ->
        asMaster(call) { account ->
            val item = work(call, account) ?: return@asMaster error(404, "not_found", "No such photo")
            works().remove(item)
            MockResponse().setResponseCode(204)
        }
    }

    // Only a rejected photo goes back to moderation.
    stub.on("POST", "master/portfolio/{photoId}/resubmit") { call ->
        asMaster(call) { account ->
            val item = work(call, account) ?: return@asMaster error(404, "not_found", "No such photo")
            if (text(item, "status") != "rejected") return@asMaster error(409, "not_rejected", "Only a rejected photo can be resubmitted")
            val updated = JsonObject(item + ("status" to JsonPrimitive("pending")) - "moderation_reason")
            works()[works().indexOf(item)] = updated
            answer(updated)
        }
    }

    stub.on("PUT", "master/visibility") { call ->
        asMaster(call) { account ->
            val hidden = call.body.jsonObject["hidden"]?.jsonPrimitive?.booleanOrNull
                ?: return@asMaster error(422, "validation", "hidden is required")
            val old = settings(account)!!
            val visibility = buildJsonObject { put("hidden", hidden); if (hidden) put("hidden_at", Instant.now().toString()) }
            val list = stub.data.getValue("master_settings")
            list[list.indexOf(old)] = JsonObject(old + ("visibility" to visibility))
            ok(visibility)
        }
    }

    // A master reports a review about herself, once.
    stub.on("POST", "reviews/{id}/report") { call ->
        val account = stub.accountOf(call) ?: return@on error(401, "unauthorized", "Not signed in")
        val masterId = stub.data["accounts"].orEmpty().firstOrNull { text(it, "id") == account }?.let { text(it, "master_id") }
        val review = stub.data["reviews"].orEmpty().firstOrNull { text(it, "id") == call.params["id"] }
            ?: return@on error(404, "not_found", "No such review")
        if (masterId == null || text(review, "master_id") != masterId) return@on error(403, "forbidden", "Not your review")
        val reports = stub.data.getOrPut("review_reports") { mutableListOf() }
        if (reports.any { text(it, "review_id") == text(review, "id") }) return@on error(409, "already_reported", "Already reported")
        val reason = call.body.jsonObject["reason"]?.jsonPrimitive?.contentOrNull
            ?: return@on error(422, "validation", "reason is required")
        reports += buildJsonObject { put("review_id", text(review, "id")); put("account_id", account); put("reason", reason) }
        MockResponse().setResponseCode(204)
    }
}
