/*
 * Builds the networking graph: one Json configuration, an ApiClientFactory holding two
 * SessionTokenProvider views of TokenStore plus the token refresher, a separate bare Retrofit
 * client for token refresh, the shared ApiErrorMapper and an update-download OkHttpClient.
 * TokenRefresher is the singleton behind both the TokenProvider and the SessionRefresher bindings.
 * Every Retrofit API type is an unscoped binding that reads a property of the singleton factory.
 * The refresh API must stay off the factory, because the factory needs TokenRefresher, which needs
 * AuthRefreshApi, and that would form a dependency cycle.
 */
package com.fenveza.app.di

import admin.api.AccountApi
import admin.api.ApiErrorMapper
import admin.api.AuthApi
import admin.api.AuthRefreshApi
import admin.api.BookingApi
import admin.api.CatalogApi
import admin.api.ChatApi
import admin.api.ClientCardMatchApi
import admin.api.ComplaintApi
import admin.api.MasterApi
import admin.api.MembershipApi
import admin.api.NotificationsApi
import admin.api.OtaApi
import admin.api.PushTokenApi
import admin.api.ReviewApi
import admin.api.SupportApi
import admin.api.TelemetryApi
import admin.api.TokenProvider
import app.remote.AuthRepository
import app.remote.TokenRefresher
import app.security.tokens.TokenStore
import app.session.DeviceIdStore
import com.fenveza.app.SessionTokenProvider
import com.fenveza.core.network.ApiClientFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import data.SessionRefresher
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/** JSON, the HTTP clients, the token refresh path and the Retrofit APIs of [ApiClientFactory]. */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {
    /** The service base; a run or test points it elsewhere with -Dfenveza.apiBaseUrl=... */
    private val apiBaseUrl: String
        get() = System.getProperty("fenveza.apiBaseUrl") ?: "https://service.example/api/v2"

    /**
     * Shared by the factory, the refresh API's converter and the error mapper, so requests,
     * responses and error bodies all follow the same rules.
     */
    @Provides
    @Singleton
    fun provideJson(): Json = Json {
        // With explicitNulls on, a nullable field that has no default must be present in incoming
        // JSON, and a null value is written out as null when it is encoded.
        explicitNulls = true
        // Properties equal to their declared default are left out of request bodies. For example,
        // a field whose default is null and which is still null is omitted, despite explicitNulls.
        encodeDefaults = false
        // Unknown keys in responses are skipped instead of failing decoding.
        ignoreUnknownKeys = true
    }

    // The access token and the admin session token are read from the store on every request.
    @Provides
    @Singleton
    fun provideApiClientFactory(json: Json, tokenStore: TokenStore, tokenRefresher: TokenProvider): ApiClientFactory =
        ApiClientFactory(
            apiBaseUrl,
            json,
            SessionTokenProvider(tokenStore, 0),
            SessionTokenProvider(tokenStore, 1),
            tokenRefresher,
        )

    /**
     * Unscoped, but it returns the singleton TokenRefresher, so the factory and every other
     * TokenProvider user share one refresher.
     */
    @Provides
    fun provideTokenProvider(tokenRefresher: TokenRefresher): TokenProvider = tokenRefresher

    /**
     * The same refresher seen as a SessionRefresher, which AccountRepository receives.
     */
    @Provides
    fun provideSessionRefresher(tokenRefresher: TokenRefresher): SessionRefresher = tokenRefresher

    /**
     * Its AuthRefreshApi comes from the bare client below, not from ApiClientFactory, which keeps
     * the graph acyclic.
     */
    @Provides
    @Singleton
    fun provideTokenRefresher(
        refreshAuthApi: AuthRefreshApi,
        errorMapper: ApiErrorMapper,
        sessionStore: AuthRepository,
        deviceIdStore: DeviceIdStore,
    ): TokenRefresher = TokenRefresher(refreshAuthApi, errorMapper, sessionStore, deviceIdStore)

    // Its own client (connect 10 s, read and write 20 s) with no token headers and no authenticator,
    // so the refresh call never loops back into the refresh path.
    @Provides
    @Singleton
    fun provideAuthRefreshApi(json: Json): AuthRefreshApi {
        // Uses the same base URL as the factory.
        val baseUrl = apiBaseUrl
        val client = OkHttpClient.Builder()
            .connectTimeout(10L, TimeUnit.SECONDS)
            .readTimeout(20L, TimeUnit.SECONDS)
            .writeTimeout(20L, TimeUnit.SECONDS)
            .build()
        // Retrofit needs a base URL ending in '/', so one is appended when it is missing. A base
        // ending in /api/v2 becomes /api/v2/, and one already ending in '/' is used as it is.
        return Retrofit.Builder()
            .baseUrl(if (!baseUrl.endsWith("/")) "$baseUrl/" else baseUrl)
            .client(client)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(AuthRefreshApi::class.java)
    }

    /**
     * Uses the shared Json, so error bodies decode with the same lenient settings.
     */
    @Provides
    @Singleton
    fun provideApiErrorMapper(json: Json): ApiErrorMapper = ApiErrorMapper(json)

    // The update download: 15 s to connect, 5 min of read or write inactivity, 10 min for the whole
    // call, and redirects are not followed, so a 3xx reaches the caller as it is.
    @Provides
    @Singleton
    @Named("update")
    fun provideUpdateHttpClient(): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15L, TimeUnit.SECONDS)
        .readTimeout(5L, TimeUnit.MINUTES)
        .writeTimeout(5L, TimeUnit.MINUTES)
        .callTimeout(10L, TimeUnit.MINUTES)
        .followRedirects(false)
        .followSslRedirects(false)
        .build()

    /**
     * This binding and each one below is unscoped and just reads a property of the singleton
     * factory.
     */
    @Provides
    fun providePushTokenApi(factory: ApiClientFactory): PushTokenApi = factory.pushApi

    @Provides
    fun provideBookingApi(factory: ApiClientFactory): BookingApi = factory.bookingApi

    @Provides
    fun provideMasterApi(factory: ApiClientFactory): MasterApi = factory.masterApi

    @Provides
    fun provideChatApi(factory: ApiClientFactory): ChatApi = factory.chatApi

    @Provides
    fun provideCatalogApi(factory: ApiClientFactory): CatalogApi = factory.catalogApi

    @Provides
    fun provideTelemetryApi(factory: ApiClientFactory): TelemetryApi = factory.telemetryApi

    /**
     * OtaApi is bound to the factory's updateApi property.
     */
    @Provides
    fun provideOtaApi(factory: ApiClientFactory): OtaApi = factory.updateApi

    @Provides
    fun provideComplaintApi(factory: ApiClientFactory): ComplaintApi = factory.complaintsApi

    /**
     * ClientCardMatchApi is bound to the factory's clientCardApi property.
     */
    @Provides
    fun provideClientCardMatchApi(factory: ApiClientFactory): ClientCardMatchApi = factory.clientCardApi

    @Provides
    fun provideAuthApi(factory: ApiClientFactory): AuthApi = factory.authApi

    @Provides
    fun provideAccountApi(factory: ApiClientFactory): AccountApi = factory.accountApi

    @Provides
    fun provideReviewApi(factory: ApiClientFactory): ReviewApi = factory.reviewApi

    @Provides
    fun provideMembershipApi(factory: ApiClientFactory): MembershipApi = factory.membershipApi

    @Provides
    fun provideNotificationsApi(factory: ApiClientFactory): NotificationsApi = factory.notificationsApi

    @Provides
    fun provideSupportApi(factory: ApiClientFactory): SupportApi = factory.supportApi
}
