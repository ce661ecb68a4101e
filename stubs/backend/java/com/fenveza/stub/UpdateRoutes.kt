/*
 * Part of the backend stand-in (see BackendStub.kt): the site's download folder (dist/) for app builds.
 * The app takes an update only over HTTPS from the site's host, so the folder is a second MockWebServer on
 * loopback with TLS, under a certificate that the run provides (and trusts). api/app/version (SystemRoutes.kt)
 * announces a published build from "app_versions".
 */
package com.fenveza.stub

import java.security.KeyStore
import java.security.MessageDigest
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

/** The dist/ folder: files by name, served over TLS with the key in [keyStore]. */
class DistServer(keyStore: KeyStore, password: CharArray) {
    val files: MutableMap<String, ByteArray> = java.util.concurrent.ConcurrentHashMap()
    private val server = MockWebServer()

    init {
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keyStore, password) }
        val tls = SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) }
        server.useHttps(tls.socketFactory, false)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val bytes = files[request.requestUrl!!.encodedPath.removePrefix("/dist/")]
                    ?: return MockResponse().setResponseCode(404)
                return MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                    .setBody(Buffer().write(bytes))
            }
        }
        server.start(java.net.InetAddress.getLoopbackAddress(), 0)
    }

    fun url(name: String): String = server.url("/dist/$name").toString()

    fun shutdown() = server.shutdown()
}

private fun sha256(bytes: ByteArray) = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

/**
 * Publishes [apk] as the client build [versionCode]: puts it into [dist] and announces it (size, SHA-256 and
 * the signer's certificate hash [signerSha256]) as the newest build of the edition.
 */
fun BackendStub.publishBuild(dist: DistServer, apk: ByteArray, versionCode: Int, versionName: String, signerSha256: String, mandatory: Boolean = false) {
    val name = "fenveza-$versionCode.apk"
    dist.files[name] = apk
    val build = JsonObject(mapOf(
        "edition" to JsonPrimitive("client"),
        "version_code" to JsonPrimitive(versionCode),
        "version_name" to JsonPrimitive(versionName),
        "apk_url" to JsonPrimitive(dist.url(name)),
        "size_bytes" to JsonPrimitive(apk.size),
        "sha256" to JsonPrimitive(sha256(apk)),
        "signer_sha256" to JsonPrimitive(signerSha256),
        "changelog" to JsonPrimitive("Исправления и улучшения."),
        "mandatory" to JsonPrimitive(mandatory),
    ))
    synchronized(this) { data.getOrPut("app_versions") { mutableListOf() } += build }
}
