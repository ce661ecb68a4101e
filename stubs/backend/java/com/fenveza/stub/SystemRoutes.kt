/* Part of the backend stand-in (see BackendStub.kt): what the app's start calls. */
package com.fenveza.stub

import com.fenveza.stub.BackendStub.Companion.ok
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

internal fun registerSystemRoutes(stub: BackendStub) {
    stub.seed("system.json")
    // Telemetry batches are kept as they come.
    stub.on("POST", "telemetry/events") { call ->
        val events = call.body.jsonObject["events"]?.jsonArray.orEmpty()
        stub.data.getOrPut("telemetry") { mutableListOf() } += events.map { it as JsonObject }
        ok(buildJsonObject { put("accepted", events.size) })
    }
    // The published build for the asked edition; the app compares its version code.
    stub.on("GET", "api/app/version") { call ->
        val edition = call.query("edition")
        val build = stub.data["app_versions"].orEmpty().lastOrNull { it["edition"]?.toString()?.trim('"') == edition }
        BackendStub.json(200, buildJsonObject {
            put("success", build != null)
            if (build != null) put("data", build)
        })
    }
    // The push token of the signed-in device.
    stub.on("PUT", "push/token") { call ->
        stub.values["push_token"] = call.body
        BackendStub.json(200, JsonObject(emptyMap()))
    }
}
