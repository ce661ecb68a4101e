/*
 * Hands out one object graph entry per integer id, returned as Any. Each get() call gathers its
 * dependencies from the sibling providers held on SingletonComponentImpl, casts them to the
 * expected types, and either calls a constructor or reads a property off ApiClientFactory.
 * Resolving one id can therefore set off a chain of get() calls on other providers: a repository
 * pulls in API interfaces, which pull in the factory, which pulls in the token store. Some ids
 * only re-expose another provider's object under a new id or type, and an id with no branch ends
 * in AssertionError.
 */
package com.fenveza.app

import android.os.Build
import android.os.SystemClock
import admin.api.AccountApi
import admin.api.ApiErrorMapper
import admin.api.AuthApi
import api.AuthChallengeApi
import admin.api.AuthRefreshApi
import admin.api.BookingApi
import admin.api.CatalogApi
import admin.api.ChatApi
import admin.api.ClientCardMatchApi
import admin.api.ComplaintApi
import admin.api.MasterApi
import api.MembershipApi
import admin.api.NotificationsApi
import admin.api.OtaApi
import admin.api.PushTokenApi
import admin.api.ReviewApi
import admin.api.SupportApi
import admin.api.TelemetryApi
import admin.api.TokenProvider
import com.fenveza.core.model.AppEdition
import com.fenveza.core.network.ApiClientFactory
import dagger.internal.DoubleCheck
import dagger.internal.Provider
import app.remote.AccountRepository
import data.AndroidFingerprintProvider
import app.remote.AuthChallengeRepository
import app.remote.AuthRepository
import data.BookingHistoryRepository
import app.remote.BookingRepository
import data.CacheSource
import app.remote.CatalogRepository
import app.remote.ChatRepository
import data.ClientCardRepository
import data.ComplaintRepository
import data.DeviceFingerprintProvider
import app.remote.ItemFetcher
import data.MasterCalendarRepository
import data.MasterClientCardsRepository
import data.MasterClientsRepository
import data.MasterOnboardingRepository
import data.MasterPortfolioRepository
import data.MasterProfileRepository
import data.MasterServicesRepository
import data.MasterSettingsRepository
import data.MasterStatsRepository
import data.MasterWorkRepository
import data.MembershipRepository
import app.remote.OutboxRepository
import app.remote.OutboxWorkScheduler
import data.ProfileRepository
import app.remote.ProfileSource
import data.PushInbox
import data.ReviewRepository
import data.ScheduleRepository
import data.SessionRefresher
import data.SessionStore
import app.remote.TokenRefresher
import db.OutboxDatabase
import db.PhotoResolver
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import lambda.FactoryLambda
import lambda.OutboxLambda
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import platform.SystemServices
import app.session.AppPreferences
import app.session.CatalogPrefs
import prefs.DataStoreFileLambda
import app.session.DeviceIdStore
import prefs.RecoveryTicketStore
import prefs.SettingsStore
import push.NotificationsRepository
import push.PushNotifier
import app.push.PushTokenProvider
import app.push.PushTokenRegistrar
import retrofit2.Retrofit
import storage.DatabaseHandle
import app.support.SupportRepository
import telemetry.ExitCollector
import telemetry.ExitCursor
import telemetry.ExitCursorStore
import telemetry.ExitInfoCollector
import telemetry.JsonTelemetryStore
import telemetry.Telemetry
import app.telemetry.TelemetryConfig
import telemetry.TelemetryDeviceInfo
import telemetry.TelemetryQueue
import telemetry.TelemetryRecorder
import telemetry.TelemetryStore
import app.telemetry.TelemetryUploader
import tokens.SecureStorage
import app.security.tokens.TokenStore
import update.AppBuildInfo
import update.PackageInstallerBridge
import app.ota.verify.UpdateDownloader
import update.UpdateFileStore
import update.UpdateFiles
import app.ota.verify.UpdateManager
import update.UpdateNotifications
import update.UpdateScheduler
import update.UpdateVerifier

/** Dagger switching provider: builds the binding selected by [id]. */
public class FavoritesState(
  @JvmField val component: SingletonComponentImpl,
  @JvmField val id: Int,
) : Provider<Any> {
  /**
   * One when over id picks the branch. Nothing in this method caches, so every call to a
   * constructing id builds a new object, and any reuse depends on what the component's providers
   * return. Each cast is checked only at run time: if a sibling provider yields an object of
   * another type, a ClassCastException is thrown at that cast.
   */
  override fun get(): Any {
    return when (id) {
      // The scheduler needs only the application context, so this branch resolves no other
      // bindings.
      0 -> {
        val context = component.applicationContextModule.applicationContext
        UpdateScheduler(context)
      }
      1 -> {
        val context = component.applicationContextModule.applicationContext
        OutboxWorkScheduler(context)
      }
      2 -> {
        val context = component.applicationContextModule.applicationContext
        // pushTokenProviderProvider is read twice, once cast to ProfileSource and once to
        // PushTokenProvider. Both arguments therefore come from that one binding, and each cast
        // needs the returned object to be of that type.
        val profileSource = component.pushTokenProviderProvider.get() as ProfileSource
        val pushTokenProvider = component.pushTokenProviderProvider.get() as PushTokenProvider
        val pushTokenApi = component.pushTokenApiProvider.get() as PushTokenApi
        val sessionStore = component.sessionStoreProvider.get() as SessionStore
        PushTokenRegistrar(context, profileSource, pushTokenProvider, pushTokenApi, sessionStore)
      }
      // This branch needs the push API and ApiClientFactory together with the PushInbox, so
      // resolving it also resolves the factory and everything the factory depends on.
      3 -> PushTokenProvider(
        component.applicationContextModule.applicationContext,
        component.pushTokenApiProvider.get() as PushTokenApi,
        component.pushInboxProvider.get() as PushInbox,
        component.apiClientFactoryProvider.get() as ApiClientFactory,
      )
      // Every API id below follows this pattern: read the interface from a property of the
      // factory, pass it to the call on the next line, then return that same reference. The API
      // objects therefore share the factory's setup and are not built by this class.
      4 -> {
        val factory = component.apiClientFactoryProvider.get() as ApiClientFactory
        val pushApi = factory.pushApi
        kotlin.collections.i0_2.l(pushApi)
        pushApi
      }
      5 -> {
        val json = component.jsonProvider.get() as Json
        val tokenStore = component.tokenStoreProvider.get() as TokenStore
        val tokenRefresher = component.tokenProviderProvider.get() as TokenProvider
        // Two TokenLambda objects wrap one TokenStore and differ only in the integer passed, 0 or
        // 1. They go to the factory in the positions named accessToken and refreshToken.
        val accessToken = TokenLambda(tokenStore, 0)
        val refreshToken = TokenLambda(tokenStore, 1)
        // The base address here is a literal that id 10 repeats, so pointing the app at another
        // server means changing both branches. The tokenRefresher argument comes from
        // tokenProviderProvider, cast to TokenProvider.
        ApiClientFactory("https://service.example/api/v2", json, accessToken, refreshToken, tokenRefresher)
      }
      6 -> p2.c_2.c(FactoryLambda(25))
      7 -> {
        val context = component.applicationContextModule.applicationContext
        SecureStorage(context)
      }
      // This returns the object from tokenRefresherProvider unchanged, exposing that binding under
      // a second id; id 64 does the same.
      8 -> component.tokenRefresherProvider.get() as TokenRefresher
      9 -> {
        val refreshAuthApi = component.authRefreshApiProvider.get() as AuthRefreshApi
        val errorMapper = component.apiErrorMapperProvider.get() as ApiErrorMapper
        val sessionStore = component.sessionStoreProvider.get() as SessionStore
        val deviceIdProvider = component.deviceIdStoreProvider.get() as DeviceIdStore
        // TokenRefresher gets the refresh API from its own provider rather than from
        // ApiClientFactory, together with the error mapper, session store and device id store.
        TokenRefresher(refreshAuthApi, errorMapper, sessionStore, deviceIdProvider)
      }
      10 -> {
        val json = component.jsonProvider.get() as Json
        val builder = Retrofit.Builder()
        // Retrofit rejects a base URL that does not end in a slash with an
        // IllegalArgumentException, so a slash is appended when one is missing. A base ending in
        // "v2" becomes "v2/", and a base that already ends in "/" is used as is.
        builder.baseUrl(
          if (!"https://service.example/api/v2".endsWith("/")) "https://service.example/api/v2" + "/"
          else "https://service.example/api/v2"
        )
        // A separate OkHttpClient with no interceptors is built here, so refresh calls do not pass
        // through ApiClientFactory or its token lambdas. Connecting may take up to 10 seconds, and
        // each read or write up to 20.
        val clientBuilder = OkHttpClient.Builder()
        clientBuilder.connectTimeout(10L, TimeUnit.SECONDS)
        clientBuilder.readTimeout(20L, TimeUnit.SECONDS)
        clientBuilder.writeTimeout(20L, TimeUnit.SECONDS)
        builder.client(clientBuilder.build())
        // addConverterFactory takes a Converter.Factory, so the value produced from the shared
        // Json and the application/json media type is what decodes refresh responses.
        builder.addConverterFactory(kotlin.collections.i0_2.r(json, "application/json".toMediaType()))
        // Retrofit creates the AuthRefreshApi implementation from the interface. Each call of this
        // id builds a fresh Retrofit, client and API object.
        builder.build().create(AuthRefreshApi::class.java)
      }
      11 -> {
        val json = component.jsonProvider.get() as Json
        ApiErrorMapper(json)
      }
      12 -> {
        val tokenStore = component.tokenStoreProvider.get() as TokenStore
        val preferences = component.appPreferencesProvider.get() as AppPreferences
        val savedProfilesStore = component.profileRepositoryProvider.get() as ProfileRepository
        val offlineCache = component.cacheSourceProvider.get() as CacheSource
        // DoubleCheck.lazy wraps the provider in a Dagger Lazy, which calls get() only on first
        // access and then keeps returning that object. Creating SessionStore therefore does not
        // build the outbox repository up front.
        val outboxRepository = DoubleCheck.lazy(component.outboxRepositoryProvider)
        val outboxScheduler = component.outboxWorkSchedulerProvider.get() as OutboxWorkScheduler
        // SessionStore gets the offline cache and the outbox only through these lambda objects,
        // never directly; the trailing integers 1 and 23 are passed as given.
        val cacheLambda = DataLambda(offlineCache, null, 1)
        val outboxLambda = OutboxLambda(outboxRepository, outboxScheduler, null, 23)
        SessionStore(tokenStore, preferences, savedProfilesStore, cacheLambda, outboxLambda)
      }
      13 -> {
        // AppPreferences, CatalogPrefs, DeviceIdStore and SettingsStore (ids 13, 26, 27 and 48)
        // all take their store from the same dataStoreProvider.
        val dataStore = component.dataStoreProvider.get() as x4.h_2
        AppPreferences(dataStore)
      }
      14 -> {
        val context = component.applicationContextModule.applicationContext
        val job = uf.f0_2.c()
        val scope = uf.d0_2.a(we.g_2.c(job, bg.d_2.j))
        // The on-disk location of this store comes only from DataStoreFileLambda, built over the
        // application context with argument 0; the lines around it assemble the rest.
        val produceFile = DataStoreFileLambda(context, 0)
        val storage = x4.e0_2(c5.d_2(0, produceFile))
        val corruptionHandler = ha.f_2(23)
        val emptyList = kotlin.collections.u_2.h
        val initTasks = androidx.work.impl.y_2.f0(wc.u_2(emptyList, null, 2))
        val dataStore = x4.z_2(storage, initTasks, corruptionHandler, scope)
        val preferencesStore = c5.c_2(dataStore)
        // The store built on the line above is passed through c5.c_2 a second time, and this outer
        // result is the object the id returns.
        c5.c_2(preferencesStore)
      }
      15 -> {
        val preferences = component.appPreferencesProvider.get() as AppPreferences
        val json = component.jsonProvider.get() as Json
        // ProfileRepository gets no storage of its own beyond AppPreferences and the shared Json
        // instance.
        ProfileRepository(preferences, json)
      }
      16 -> {
        val database = component.photoResolverProvider.get() as PhotoResolver
        // The object from photoResolverProvider serves as the database inside DatabaseHandle, and
        // the cache source sees it only through that handle.
        val handle = DatabaseHandle(database)
        DatabaseCacheSource(handle)
      }
      17 -> {
        val context = component.applicationContextModule.applicationContext
        val tokenStore = component.tokenStoreProvider.get() as TokenStore
        PhotoResolver(context, tokenStore)
      }
      18 -> {
        val outboxDatabase = component.outboxDatabaseProvider.get() as OutboxDatabase
        val sender = component.itemFetcherProvider.get() as ItemFetcher
        val json = component.jsonProvider.get() as Json
        val preferences = component.appPreferencesProvider.get() as AppPreferences
        val handle = DatabaseHandle(outboxDatabase)
        val preferencesLambda = DataLambda(preferences, null, 0)
        // outboxSettings is read from AppPreferences once, when this branch runs, and passed as a
        // value. OutboxRepository can reach the same preferences again through the DataLambda
        // built on the line above.
        val outboxSettings = preferences.outboxSettings
        OutboxRepository(handle, sender, json, preferencesLambda, outboxSettings)
      }
      19 -> {
        val context = component.applicationContextModule.applicationContext
        val tokenStore = component.tokenStoreProvider.get() as TokenStore
        // OutboxDatabase, like PhotoResolver in id 17, takes the TokenStore alongside the context.
        OutboxDatabase(context, tokenStore)
      }
      20 -> {
        val bookingApi = component.bookingApiProvider.get() as BookingApi
        val masterApi = component.masterApiProvider.get() as MasterApi
        val chatApi = component.chatApiProvider.get() as ChatApi
        // BookingRepository depends on CatalogRepository, so resolving this id also resolves the
        // catalog API, CatalogPrefs and the offline cache.
        val catalogRepository = component.catalogRepositoryProvider.get() as CatalogRepository
        val errorMapper = component.apiErrorMapperProvider.get() as ApiErrorMapper
        val json = component.jsonProvider.get() as Json
        BookingRepository(bookingApi, masterApi, chatApi, catalogRepository, errorMapper, json)
      }
      21 -> {
        val factory = component.apiClientFactoryProvider.get() as ApiClientFactory
        val bookingApi = factory.bookingApi
        kotlin.collections.i0_2.l(bookingApi)
        bookingApi
      }
      22 -> {
        val factory = component.apiClientFactoryProvider.get() as ApiClientFactory
        val masterApi = factory.masterApi
        kotlin.collections.i0_2.l(masterApi)
        masterApi
      }
      23 -> {
        val factory = component.apiClientFactoryProvider.get() as ApiClientFactory
        val chatApi = factory.chatApi
        kotlin.collections.i0_2.l(chatApi)
        chatApi
      }
      24 -> {
        val catalogApi = component.catalogApiProvider.get() as CatalogApi
        val errorMapper = component.apiErrorMapperProvider.get() as ApiErrorMapper
        val placePreferences = component.catalogPrefsProvider.get() as CatalogPrefs
        val offlineCache = component.cacheSourceProvider.get() as CacheSource
        // CatalogRepository combines the catalog API, the error mapper, the catalog preferences
        // and the shared cacheSourceProvider object.
        CatalogRepository(catalogApi, errorMapper, placePreferences, offlineCache)
      }
      25 -> {
        val factory = component.apiClientFactoryProvider.get() as ApiClientFactory
        val catalogApi = factory.catalogApi
        kotlin.collections.i0_2.l(catalogApi)
        catalogApi
      }
      26 -> {
        val dataStore = component.dataStoreProvider.get() as x4.h_2
        CatalogPrefs(dataStore)
      }
      27 -> {
        val store = component.dataStoreProvider.get() as x4.h_2
        DeviceIdStore(store)
      }
      28 -> {
        val context = component.applicationContextModule.applicationContext
        PushNotifier(context)
      }
      29 -> {
        val recorder = component.telemetryRecorderProvider.get() as TelemetryRecorder
        // Telemetry wraps only the recorder, so building it also builds the recorder's queue and
        // store.
        Telemetry(recorder)
      }
      30 -> {
        val queue = component.telemetryQueueProvider.get() as TelemetryQueue
        // Each recorder gets a new random UUID as its session id, plus the uptime at the moment of
        // construction. SystemClock.uptimeMillis counts milliseconds since boot, leaving out deep
        // sleep, so two get() calls give recorders with different session ids and start times.
        val sessionId = UUID.randomUUID().toString()
        val uptimeMillis = SystemClock.uptimeMillis()
        val clock = jg.p_2(21)
        TelemetryRecorder(queue, sessionId, uptimeMillis, clock)
      }
      31 -> {
        val store = component.telemetryStoreProvider.get() as TelemetryStore
        TelemetryQueue(store)
      }
      32 -> {
        val context = component.applicationContextModule.applicationContext
        val json = component.jsonProvider.get() as Json
        JsonTelemetryStore(context, json)
      }
      33 -> {
        val context = component.applicationContextModule.applicationContext
        ExitCursorStore(context)
      }
      34 -> {
        val queue = component.telemetryQueueProvider.get() as TelemetryQueue
        val exitCollector = component.exitCollectorProvider.get() as ExitCollector
        val api = component.telemetryApiProvider.get() as TelemetryApi
        val errorMapper = component.apiErrorMapperProvider.get() as ApiErrorMapper
        val config = component.telemetryConfigProvider.get() as TelemetryConfig
        // The uploader takes both the telemetry queue and the exit collector, along with the API,
        // the error mapper and TelemetryConfig.
        TelemetryUploader(queue, exitCollector, api, errorMapper, config)
      }
      35 -> {
        val context = component.applicationContextModule.applicationContext
        val cursor = component.exitCursorProvider.get() as ExitCursor
        ExitInfoCollector(context, cursor)
      }
      36 -> {
        val context = component.applicationContextModule.applicationContext
        TelemetryDeviceInfo(context)
      }
      37 -> {
        val factory = component.apiClientFactoryProvider.get() as ApiClientFactory
        val telemetryApi = factory.telemetryApi
        kotlin.collections.i0_2.l(telemetryApi)
        telemetryApi
      }
      38 -> {
        // VERSION_REGEX keeps only its first match inside the version literal. When nothing
        // matches, "0.0.0" is used, so the config would get "0.0.0+165"; the "+165" suffix is
        // appended in both cases.
        val match = TelemetryConfig.VERSION_REGEX.find("2.0.34")
        val version = if (match != null) match.value else "0.0.0"
        TelemetryConfig(version + "+165")
      }
      39 -> {
        val otaApi = component.otaApiProvider.get() as OtaApi
        val buildInfo = component.appBuildInfoProvider.get() as AppBuildInfo
        val downloader = component.updateDownloaderProvider.get() as UpdateDownloader
        val verifier = component.updateVerifierProvider.get() as UpdateVerifier
        val installerBridge = component.packageInstallerBridgeProvider.get() as PackageInstallerBridge
        val fileStore = component.updateFileStoreProvider.get() as UpdateFileStore
        val notifications = component.updateNotificationsProvider.get() as UpdateNotifications
        // UpdateManager takes seven collaborators, each resolved through its own provider: the OTA
        // API, build info, downloader, verifier, installer bridge, file store and notifications.
        UpdateManager(otaApi, buildInfo, downloader, verifier, installerBridge, fileStore, notifications)
      }
      40 -> {
        val factory = component.apiClientFactoryProvider.get() as ApiClientFactory
        val updateApi = factory.updateApi
        kotlin.collections.i0_2.l(updateApi)
        updateApi
      }
      41 -> {
        val context = component.applicationContextModule.applicationContext
        val factory = component.apiClientFactoryProvider.get() as ApiClientFactory
        // getPackageInfo is called for the app's own package with flags 0. The !! below throws
        // NullPointerException if it returns null, and a missing versionName becomes an empty
        // string.
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        val edition = AppEdition.of(context.packageName)
        val packageName = context.packageName
        val versionCode = androidx.core.app.l0_2.y(packageInfo!!)
        val versionName = packageInfo.versionName ?: ""
        // siteHost is read from the factory once, when this branch runs, so AppBuildInfo holds a
        // copy of the value from that moment.
        val siteHost = factory.siteHost
        // SUPPORTED_ABIS lists the device's most preferred ABI first, and toList keeps that order.
        val abis = Build.SUPPORTED_ABIS.toList()
        AppBuildInfo(edition, packageName, versionName, versionCode, siteHost, abis)
      }
      42 -> {
        // The downloader uses the client from okHttpClientProvider, not the ones ApiClientFactory
        // or id 10 use.
        val client = component.okHttpClientProvider.get() as OkHttpClient
        val context = component.applicationContextModule.applicationContext
        val buildInfo = component.appBuildInfoProvider.get() as AppBuildInfo
        UpdateDownloader(client, context, buildInfo)
      }
      43 -> {
        val builder = OkHttpClient.Builder()
        builder.connectTimeout(15L, TimeUnit.SECONDS)
        // Reads and writes may each wait up to 5 minutes, and a whole call is capped at 10. With
        // followRedirects off, OkHttp follows no redirect of any kind and hands a 3xx response
        // back to the caller.
        builder.readTimeout(5L, TimeUnit.MINUTES)
        builder.writeTimeout(5L, TimeUnit.MINUTES)
        builder.callTimeout(10L, TimeUnit.MINUTES)
        builder.followRedirects(false)
        builder.followSslRedirects(false)
        builder.build()
      }
      44 -> UpdateVerifier(
        component.updateFileStoreProvider.get() as UpdateFiles,
        component.appBuildInfoProvider.get() as AppBuildInfo,
      )
      45 -> UpdateFileStore(component.applicationContextModule.applicationContext)
      46 -> {
        val context = component.applicationContextModule.applicationContext
        PackageInstallerBridge(context)
      }
      47 -> {
        val context = component.applicationContextModule.applicationContext
        UpdateNotifications(context)
      }
      48 -> {
        val dataStore = component.dataStoreProvider.get() as x4.h_2
        SettingsStore(dataStore)
      }
      49 -> {
        val factory = component.apiClientFactoryProvider.get() as ApiClientFactory
        val errorMapper = component.apiErrorMapperProvider.get() as ApiErrorMapper
        val deviceIdProvider = component.deviceIdStoreProvider.get() as DeviceIdStore
        val sessionStore = component.sessionStoreProvider.get() as SessionStore
        // pushTokenProviderProvider again supplies the ProfileSource argument, as in ids 2 and 63.
        val pushTokenProvider = component.pushTokenProviderProvider.get() as ProfileSource
        val recoveryTicketStore = component.recoveryTicketStoreProvider.get() as RecoveryTicketStore
        val deviceFingerprintProvider =
          component.deviceFingerprintProviderProvider.get() as DeviceFingerprintProvider
        // Unlike the API ids, this branch reads the auth challenge API straight off the factory
        // with no provider of its own, and makes no call on it before use.
        val authChallengeApi: AuthChallengeApi = factory.authChallengeApi
        AuthChallengeRepository(
          authChallengeApi,
          errorMapper,
          deviceIdProvider,
          sessionStore,
          pushTokenProvider,
          recoveryTicketStore,
          deviceFingerprintProvider,
        )
      }
      50 -> {
        val tokenStore = component.tokenStoreProvider.get() as TokenStore
        RecoveryTicketStore(tokenStore)
      }
      // The fingerprint provider takes only the application context; ids 49 and 63 receive it
      // through deviceFingerprintProviderProvider as DeviceFingerprintProvider.
      51 -> AndroidFingerprintProvider(component.applicationContextModule.applicationContext)
      52 -> {
        val masterApi = component.masterApiProvider.get() as MasterApi
        val bookingApi = component.bookingApiProvider.get() as BookingApi
        val errorMapper = component.apiErrorMapperProvider.get() as ApiErrorMapper
        // ScheduleRepository uses both the master and the booking APIs with one error mapper.
        ScheduleRepository(masterApi, bookingApi, errorMapper)
      }
      53 -> SystemServices(component.applicationContextModule.applicationContext)
      54 -> {
        val chatApi = component.chatApiProvider.get() as ChatApi
        val errorMapper = component.apiErrorMapperProvider.get() as ApiErrorMapper
        val sessionStore = component.sessionStoreProvider.get() as SessionStore
        val offlineCache = component.cacheSourceProvider.get() as CacheSource
        // ChatRepository shares cacheSourceProvider with CatalogRepository, SessionStore,
        // AccountRepository and BookingHistoryRepository.
        ChatRepository(chatApi, errorMapper, sessionStore, offlineCache)
      }
      55 -> {
        val complaintsApi = component.complaintApiProvider.get() as ComplaintApi
        val errorMapper = component.apiErrorMapperProvider.get() as ApiErrorMapper
        ComplaintRepository(complaintsApi, errorMapper)
      }
      56 -> {
        val factory = component.apiClientFactoryProvider.get() as ApiClientFactory
        val complaintsApi = factory.complaintsApi
        kotlin.collections.i0_2.l(complaintsApi)
        complaintsApi
      }
      // This returns outboxWorkSchedulerProvider's object under another id without building
      // anything.
      57 -> component.outboxWorkSchedulerProvider.get() as OutboxWorkScheduler
      58 -> {
        val clientCardApi = component.clientCardMatchApiProvider.get() as ClientCardMatchApi
        val errorMapper = component.apiErrorMapperProvider.get() as ApiErrorMapper
        ClientCardRepository(clientCardApi, errorMapper)
      }
      59 -> {
        val factory = component.apiClientFactoryProvider.get() as ApiClientFactory
        val clientCardApi = factory.clientCardApi
        kotlin.collections.i0_2.l(clientCardApi)
        clientCardApi
      }
      60 -> {
        val authApi = component.authApiProvider.get() as AuthApi
        val accountApi = component.accountApiProvider.get() as AccountApi
        val errorMapper = component.apiErrorMapperProvider.get() as ApiErrorMapper
        val sessionStore = component.sessionStoreProvider.get() as SessionStore
        val pushTokenRegistrar = component.pushTokenRegistrarProvider.get() as PushTokenRegistrar
        val offlineCache = component.cacheSourceProvider.get() as CacheSource
        // PushRegistrationLambda is built here with 0 and in id 63 with 1, both over the object
        // from pushTokenRegistrarProvider.
        val registrationLambda = PushRegistrationLambda(pushTokenRegistrar, null, 0)
        AccountRepository(authApi, accountApi, errorMapper, sessionStore, registrationLambda, offlineCache)
      }
      61 -> {
        val factory = component.apiClientFactoryProvider.get() as ApiClientFactory
        val authApi = factory.authApi
        kotlin.collections.i0_2.l(authApi)
        authApi
      }
      62 -> {
        val factory = component.apiClientFactoryProvider.get() as ApiClientFactory
        val accountApi = factory.accountApi
        kotlin.collections.i0_2.l(accountApi)
        accountApi
      }
      63 -> {
        val authApi = component.authApiProvider.get() as AuthApi
        val errorMapper = component.apiErrorMapperProvider.get() as ApiErrorMapper
        val deviceIdProvider = component.deviceIdStoreProvider.get() as DeviceIdStore
        val sessionStore = component.sessionStoreProvider.get() as SessionStore
        // AuthRepository is the only branch here that takes SessionRefresher, and it also takes
        // the push registrar through the lambda below.
        val sessionRefresher = component.sessionRefresherProvider.get() as SessionRefresher
        val pushTokenProvider = component.pushTokenProviderProvider.get() as ProfileSource
        val pushTokenRegistrar = component.pushTokenRegistrarProvider.get() as PushTokenRegistrar
        val deviceFingerprintProvider =
          component.deviceFingerprintProviderProvider.get() as DeviceFingerprintProvider
        val registrationLambda = PushRegistrationLambda(pushTokenRegistrar, null, 1)
        AuthRepository(
          authApi,
          errorMapper,
          deviceIdProvider,
          sessionStore,
          sessionRefresher,
          pushTokenProvider,
          deviceFingerprintProvider,
          registrationLambda,
        )
      }
      // This re-exposes tokenRefresherProvider's object, as id 8 does.
      64 -> component.tokenRefresherProvider.get() as TokenRefresher
      65 -> {
        val masterApi = component.masterApiProvider.get() as MasterApi
        val errorMapper = component.apiErrorMapperProvider.get() as ApiErrorMapper
        val factory = component.apiClientFactoryProvider.get() as ApiClientFactory
        // siteBaseUrl is read from the factory once, when this branch runs, and handed to the
        // repository as a value.
        val siteBaseUrl = factory.siteBaseUrl
        MasterProfileRepository(masterApi, errorMapper, siteBaseUrl)
      }
      // Ids 66 to 68, 70 to 73 and 79 share this shape: MasterApi plus ApiErrorMapper and nothing
      // else.
      66 -> MasterServicesRepository(
        component.masterApiProvider.get() as MasterApi,
        component.apiErrorMapperProvider.get() as ApiErrorMapper,
      )
      67 -> MasterClientsRepository(
        component.masterApiProvider.get() as MasterApi,
        component.apiErrorMapperProvider.get() as ApiErrorMapper,
      )
      68 -> MasterPortfolioRepository(
        component.masterApiProvider.get() as MasterApi,
        component.apiErrorMapperProvider.get() as ApiErrorMapper,
      )
      69 -> {
        val bookingApi = component.bookingApiProvider.get() as BookingApi
        val errorMapper = component.apiErrorMapperProvider.get() as ApiErrorMapper
        val offlineCache = component.cacheSourceProvider.get() as CacheSource
        // Booking history gets the offline cache as well as the booking API and the error mapper.
        BookingHistoryRepository(bookingApi, errorMapper, offlineCache)
      }
      70 -> MasterStatsRepository(
        component.masterApiProvider.get() as MasterApi,
        component.apiErrorMapperProvider.get() as ApiErrorMapper,
      )
      71 -> MasterSettingsRepository(
        component.masterApiProvider.get() as MasterApi,
        component.apiErrorMapperProvider.get() as ApiErrorMapper,
      )
      72 -> MasterCalendarRepository(
        component.masterApiProvider.get() as MasterApi,
        component.apiErrorMapperProvider.get() as ApiErrorMapper,
      )
      73 -> MasterClientCardsRepository(
        component.masterApiProvider.get() as MasterApi,
        component.apiErrorMapperProvider.get() as ApiErrorMapper,
      )
      74 -> {
        val context = component.applicationContextModule.applicationContext
        // AppLauncher is built from the application context alone.
        AppLauncher(context)
      }
      75 -> {
        val masterApi = component.masterApiProvider.get() as MasterApi
        val catalogApi = component.catalogApiProvider.get() as CatalogApi
        val errorMapper = component.apiErrorMapperProvider.get() as ApiErrorMapper
        val json = component.jsonProvider.get() as Json
        // Onboarding is the only master branch that takes the catalog API and Json in addition to
        // MasterApi.
        MasterOnboardingRepository(masterApi, catalogApi, errorMapper, json)
      }
      // This returns outboxRepositoryProvider's object unchanged, under a second id.
      76 -> component.outboxRepositoryProvider.get() as OutboxRepository
      77 -> {
        val reviewApi = component.reviewApiProvider.get() as ReviewApi
        val errorMapper = component.apiErrorMapperProvider.get() as ApiErrorMapper
        ReviewRepository(reviewApi, errorMapper)
      }
      78 -> {
        val factory = component.apiClientFactoryProvider.get() as ApiClientFactory
        val reviewApi = factory.reviewApi
        kotlin.collections.i0_2.l(reviewApi)
        reviewApi
      }
      79 -> MasterWorkRepository(
        component.masterApiProvider.get() as MasterApi,
        component.apiErrorMapperProvider.get() as ApiErrorMapper,
      )
      80 -> {
        val membershipApi = component.membershipApiProvider.get() as MembershipApi
        val errorMapper = component.apiErrorMapperProvider.get() as ApiErrorMapper
        MembershipRepository(membershipApi, errorMapper)
      }
      81 -> {
        val factory = component.apiClientFactoryProvider.get() as ApiClientFactory
        val membershipApi = factory.membershipApi
        kotlin.collections.i0_2.l(membershipApi)
        membershipApi
      }
      // NotificationsRepository, like SupportRepository in id 84, takes SessionStore besides its
      // API and error mapper.
      82 -> NotificationsRepository(
        component.notificationsApiProvider.get() as NotificationsApi,
        component.apiErrorMapperProvider.get() as ApiErrorMapper,
        component.sessionStoreProvider.get() as SessionStore,
      )
      83 -> {
        val factory = component.apiClientFactoryProvider.get() as ApiClientFactory
        val notificationsApi = factory.notificationsApi
        kotlin.collections.i0_2.l(notificationsApi)
        notificationsApi
      }
      84 -> SupportRepository(
        component.supportApiProvider.get() as SupportApi,
        component.apiErrorMapperProvider.get() as ApiErrorMapper,
        component.sessionStoreProvider.get() as SessionStore,
      )
      // This is the highest id handled. Any other value, including negatives, falls to the else
      // branch, which throws an AssertionError carrying that id.
      85 -> {
        val factory = component.apiClientFactoryProvider.get() as ApiClientFactory
        val supportApi = factory.supportApi
        kotlin.collections.i0_2.l(supportApi)
        supportApi
      }
      else -> throw AssertionError(id)
    }
  }
}
