/*
 * Builds the app's Retrofit service interfaces, all sharing one Json converter but spread across
 * three Retrofit instances. The main instance's OkHttp client adds the caller's bearer and admin
 * tokens to each request. The other two send no tokens: one targets the API base, and the other
 * targets the site root derived from it. The token providers are lambdas that are read on every
 * request, so a rotated token takes effect without building a new factory. Properties initialise
 * in declaration order, so the site URL is computed before the Retrofit that uses it.
 */
package com.fenveza.core.network

import admin.api.AccountApi
import admin.api.AdminApi
import admin.api.AuthApi
import admin.api.LoginFlowApi as AuthChallengeApi
import admin.api.BookingApi
import admin.api.CatalogApi
import admin.api.ChatApi
import admin.api.ClientCardMatchApi
import admin.api.ComplaintApi as ComplaintsApi
import admin.api.EmailAuthApi
import admin.api.MasterApi
import admin.api.MembershipApi
import admin.api.NotificationsApi
import admin.api.PushTokenApi
import admin.api.ReviewApi
import admin.api.SupportApi
import admin.api.SyncApi
import admin.api.TelemetryApi
import admin.api.TokenProvider
import admin.api.OtaApi as UpdateApi
import auth.TokenAuthenticator
import java.util.concurrent.TimeUnit
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * The client parameter defaults to a token-attaching client built from the same providers. A
 * client passed in replaces it only for the main Retrofit, because the site and anonymous
 * instances build their own clients.
 */
@OptIn(ExperimentalSerializationApi::class)
class ApiClientFactory(
    private val baseUrl: String,
    private val json: Json,
    private val accessTokenProvider: () -> String?,
    private val adminTokenProvider: () -> String? = { null },
    private val tokenRefresher: TokenProvider? = null,
    private val client: OkHttpClient = createClient(accessTokenProvider, adminTokenProvider, tokenRefresher)
) {
    // Retrofit rejects a base URL without a trailing slash, which is why normalizedBaseUrl() is
    // used here and for anonymousRetrofit.
    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(normalizedBaseUrl())
        .client(client)
        .addConverterFactory(
            json.asConverterFactory("application/json".toMediaType())
        )
        .build()

    val apiBaseUrl: String = baseUrl
    val siteBaseUrl: String = buildSiteBaseUrl()
    // This is empty when siteBaseUrl does not parse as an HTTP URL.
    val siteHost: String = siteBaseUrl.toHttpUrlOrNull()?.host.orEmpty()

    // This is declared after siteBaseUrl because it reads that value during initialisation.
    // Neither this client nor anonymousRetrofit's sends tokens or has an authenticator.
    private val siteRetrofit: Retrofit = Retrofit.Builder()
        .baseUrl(siteBaseUrl)
        .client(createClient({ null }, { null }, null))
        .addConverterFactory(
            json.asConverterFactory("application/json".toMediaType())
        )
        .build()

    private val anonymousRetrofit: Retrofit = Retrofit.Builder()
        .baseUrl(normalizedBaseUrl())
        .client(createClient({ null }, { null }, null))
        .addConverterFactory(
            json.asConverterFactory("application/json".toMediaType())
        )
        .build()

    val authApi: AuthApi = retrofit.create(AuthApi::class.java)
    val authChallengeApi: AuthChallengeApi = retrofit.create(AuthChallengeApi::class.java)
    val emailAuthApi: EmailAuthApi = retrofit.create(EmailAuthApi::class.java)
    val accountApi: AccountApi = retrofit.create(AccountApi::class.java)
    val notificationsApi: NotificationsApi = retrofit.create(NotificationsApi::class.java)
    val chatApi: ChatApi = retrofit.create(ChatApi::class.java)
    val complaintsApi: ComplaintsApi = retrofit.create(ComplaintsApi::class.java)
    // Telemetry goes through the token-free client, so its requests never carry an Authorization
    // or admin header, even when the user is signed in.
    val telemetryApi: TelemetryApi = anonymousRetrofit.create(TelemetryApi::class.java)
    val supportApi: SupportApi = retrofit.create(SupportApi::class.java)
    val adminApi: AdminApi = retrofit.create(AdminApi::class.java)
    val masterApi: MasterApi = retrofit.create(MasterApi::class.java)
    val membershipApi: MembershipApi = retrofit.create(MembershipApi::class.java)
    val clientCardApi: ClientCardMatchApi = retrofit.create(ClientCardMatchApi::class.java)
    val catalogApi: CatalogApi = retrofit.create(CatalogApi::class.java)
    val bookingApi: BookingApi = retrofit.create(BookingApi::class.java)
    val reviewApi: ReviewApi = retrofit.create(ReviewApi::class.java)
    val syncApi: SyncApi = retrofit.create(SyncApi::class.java)
    val pushApi: PushTokenApi = retrofit.create(PushTokenApi::class.java)
    // Update calls resolve against the site root rather than the API base, and they go out without
    // tokens.
    val updateApi: UpdateApi = siteRetrofit.create(UpdateApi::class.java)

    private fun normalizedBaseUrl(): String {
        return if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"
    }

    // Site root: the base URL up to the "/api/" segment, with a trailing slash.
    private fun buildSiteBaseUrl(): String {
        val normalized = normalizedBaseUrl()
        val apiIndex = normalized.indexOf("/api/")
        val base = if (apiIndex != -1) normalized.substring(0, apiIndex) else normalized
        return if (base.endsWith("/")) base else "$base/"
    }

    companion object {
        private const val AUTHORIZATION_HEADER = "Authorization"
        private const val ADMIN_TOKEN_HEADER = "X-Admin-Token"

        /**
         * All three timeouts are in seconds: 10 to connect, and 20 each for reads and writes.
         */
        private val CONNECT_TIMEOUT_SECONDS = 10L
        private val READ_TIMEOUT_SECONDS = 20L
        private val WRITE_TIMEOUT_SECONDS = 20L

        // HTTP client that attaches the current access and admin tokens to every request.
        fun createClient(
            accessTokenProvider: () -> String?,
            adminTokenProvider: () -> String?,
            tokenRefresher: TokenProvider?
        ): OkHttpClient {
            val builder = OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor { chain ->
                    val request = chain.request().newBuilder()
                    // Both providers are called on every request, so the latest token is sent. A
                    // null or blank value leaves its header out, and header() replaces any value
                    // of the same name the request already had.
                    accessTokenProvider()?.takeIf { it.isNotBlank() }?.let {
                        request.header(AUTHORIZATION_HEADER, "Bearer $it")
                    }
                    adminTokenProvider()?.takeIf { it.isNotBlank() }?.let {
                        request.header(ADMIN_TOKEN_HEADER, it)
                    }
                    chain.proceed(request.build())
                }
            // OkHttp consults the authenticator on 401 responses. Without a refresher, the 401
            // response is returned to the caller as it is.
            if (tokenRefresher != null) {
                builder.authenticator(TokenAuthenticator(accessTokenProvider, tokenRefresher))
            }
            return builder.build()
        }
    }
}
