/*
 * Stand-in for the app's backend server (the API under https://service.example/api/v2 and the
 * site root that serves api/app/version). It is not the real server: a MockWebServer on loopback
 * answers the endpoints that the built jobs call, from the seed data in resources/seed/, and keeps what
 * is posted, so that a later read shows it. Runs and tests point the app at it through the system
 * property fenveza.apiBaseUrl.
 */
package com.fenveza.stub

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

class BackendStub {
    /** One request as the handlers see it. */
    class Call(val request: RecordedRequest, val path: String, val params: Map<String, String>) {
        val body: JsonElement by lazy { request.body.readUtf8().let { if (it.isBlank()) JsonNull else Json.parseToJsonElement(it) } }
        fun query(name: String): String? = request.requestUrl?.queryParameter(name)
        val bearer: String? get() = request.getHeader("Authorization")?.removePrefix("Bearer ")
    }

    private class Route(val method: String, val pattern: Regex, val names: List<String>, val handler: (Call) -> MockResponse)

    private val server = MockWebServer()
    private val routes = mutableListOf<Route>()

    /** Collections by name, from the seed files; handlers read and change them. */
    val data: MutableMap<String, MutableList<JsonObject>> = mutableMapOf()

    /** Single values by name (settings, counters), from the seed files. */
    val values: MutableMap<String, JsonElement> = mutableMapOf()

    /** Every request served, oldest first. */
    val served: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    init {
        // Each job's routes file loads its seed file and adds its endpoints.
        registerSystemRoutes(this)
        registerAuthRoutes(this)
        registerCatalogRoutes(this)
        registerBookingRoutes(this)
        registerBookingsRoutes(this)
        registerMasterProfileRoutes(this)
        registerFavoritesRoutes(this)
        registerProfileRoutes(this)
        registerChatRoutes(this)
        registerNotificationsRoutes(this)
        registerRecoveryRoutes(this)
        registerSupportRoutes(this)
        registerMembershipRoutes(this)
        registerCardMatchesRoutes(this)
        registerAccountRoutes(this)
        registerJournalRoutes(this)
        registerScheduleRoutes(this)
        registerSubscriptionRoutes(this)
        registerStatsRoutes(this)
        // Before the clients routes: their master/clients/{cardId} would take master/clients/lookup.
        registerManualRoutes(this)
        registerClientsRoutes(this)
        registerServicesRoutes(this)
        registerPortfolioRoutes(this)
    }

    /** Loads resources/seed/[name]: arrays become collections, anything else a single value. */
    fun seed(name: String) {
        val seed = Json.parseToJsonElement(
            BackendStub::class.java.getResource("/seed/$name")!!.readText(),
        ).jsonObject
        for ((key, value) in seed) {
            if (value is JsonArray) data[key] = value.map { it.jsonObject }.toMutableList()
            else values[key] = value
        }
    }

    /** Adds a handler; `{name}` segments of [path] become params. Paths are relative to the API base. */
    fun on(method: String, path: String, handler: (Call) -> MockResponse) {
        val names = Regex("\\{([^}]+)}").findAll(path).map { it.groupValues[1] }.toList()
        val pattern = Regex(path.replace(Regex("\\{[^}]+}"), "([^/]+)"))
        routes += Route(method, pattern, names, handler)
    }

    /** The signed-in account of a request: its bearer token in the "sessions" collection. */
    fun accountOf(call: Call): String? = call.bearer?.let { token ->
        data["sessions"].orEmpty().firstOrNull { it["access_token"]?.jsonPrimitive?.content == token }
            ?.get("account_id")?.jsonPrimitive?.content
    }

    /** Starts on loopback and returns the API base URL. */
    fun start(): String {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = synchronized(this@BackendStub) {
                val url = request.requestUrl!!
                val path = url.encodedPath.removePrefix("/api/v2/").removePrefix("/")
                served += "${request.method} $path"
                for (route in routes) {
                    if (route.method != request.method) continue
                    val match = route.pattern.matchEntire(path) ?: continue
                    val params = route.names.zip(match.groupValues.drop(1)).toMap()
                    return runCatching { route.handler(Call(request, path, params)) }
                        .getOrElse { error(500, "internal", it.toString()) }
                }
                error(404, "not_found", "No such endpoint: ${request.method} $path")
            }
        }
        server.start(java.net.InetAddress.getLoopbackAddress(), 0)
        return server.url("/api/v2").toString()
    }

    fun shutdown() = server.shutdown()

    companion object {
        fun ok(data: JsonElement, meta: JsonObject? = null): MockResponse = json(200, buildJsonObject {
            put("data", data)
            if (meta != null) put("meta", meta)
        })

        fun error(status: Int, code: String, message: String): MockResponse = json(status, buildJsonObject {
            put("error", buildJsonObject { put("code", code); put("message", message) })
        })

        fun json(status: Int, body: JsonElement): MockResponse =
            MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json").setBody(body.toString())
    }
}
