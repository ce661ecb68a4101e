/*
 * Part of the backend stand-in (see BackendStub.kt): the master's subscription. Pause and resume change the
 * "subscription" part of the master's record in "master_settings" (AccountRoutes.kt), so a later GET shows it.
 * Paying goes to a billing service, which is not rebuilt: this stand-in takes no payment and answers every
 * pay request unpaid (402), leaving the subscription as it was; each attempt is kept in "subscription_payments"
 * with its Idempotency-Key.
 */
package com.fenveza.stub

import com.fenveza.stub.BackendStub.Companion.error
import com.fenveza.stub.BackendStub.Companion.ok
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import okhttp3.mockwebserver.MockResponse

internal fun registerSubscriptionRoutes(stub: BackendStub) {
    // The caller's master record, or the error answer for a caller without one.
    fun withSettings(call: BackendStub.Call, answer: (Int, JsonObject) -> MockResponse): MockResponse {
        val account = stub.accountOf(call) ?: return error(401, "unauthorized", "Not signed in")
        val list = stub.data.getOrPut("master_settings") { mutableListOf() }
        val index = list.indexOfFirst { it["account_id"]?.jsonPrimitive?.contentOrNull == account }
        if (index < 0) return error(403, "forbidden", "Not a master")
        return answer(index, list[index])
    }

    fun setPaused(call: BackendStub.Call, paused: Boolean) = withSettings(call) { index, settings ->
        val subscription = JsonObject(settings["subscription"]!!.jsonObject + ("paused" to JsonPrimitive(paused)))
        stub.data["master_settings"]!![index] = JsonObject(settings + ("subscription" to subscription))
        ok(subscription)
    }

    stub.on("POST", "master/subscription/pause") { call -> setPaused(call, true) }
    stub.on("POST", "master/subscription/resume") { call -> setPaused(call, false) }
    stub.on("POST", "master/subscription/pay") { call ->
        withSettings(call) { _, settings ->
            stub.data.getOrPut("subscription_payments") { mutableListOf() } += buildJsonObject {
                put("account_id", settings["account_id"]!!)
                put("idempotency_key", call.request.getHeader("Idempotency-Key"))
                put("status", "unpaid")
            }
            error(402, "payment_required", "Payment was not made")
        }
    }
}
