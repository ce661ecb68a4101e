package com.fenveza.app.di

import admin.api.ApiErrorMapper
import admin.api.TelemetryApi
import android.content.Context
import android.os.SystemClock
import app.telemetry.BatchSource
import app.telemetry.EventBuffer
import app.telemetry.EventQueue
import app.telemetry.ExitScanState
import app.telemetry.LastSentStore
import app.telemetry.PrefsEventQueue
import app.telemetry.ProcessExitReader
import app.telemetry.SharedPrefsExitStore
import app.telemetry.TelemetryConfig
import app.telemetry.TelemetryCrashHandler
import app.telemetry.TelemetryUploader
import app.telemetry.WorkConfigProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.util.UUID
import javax.inject.Singleton
import kotlinx.serialization.json.Json

/** Telemetry bindings, written from FavoritesState.kt branches 29-38 (DI names in the comments). */
@Module
@InstallIn(SingletonComponent::class)
object TelemetryModule {
    // 29 Telemetry(recorder): the crash handler the Application installs.
    @Provides
    @Singleton
    fun provideCrashHandler(recorder: ExitScanState): TelemetryCrashHandler = TelemetryCrashHandler(recorder)

    // 30 TelemetryRecorder(queue, sessionId, uptimeMillis, clock): a new session id per process.
    @Provides
    @Singleton
    fun provideRecorder(queue: EventBuffer): ExitScanState =
        ExitScanState(queue, UUID.randomUUID().toString(), SystemClock.uptimeMillis(), SystemClock::uptimeMillis)

    // 31 TelemetryQueue(store)
    @Provides
    @Singleton
    internal fun provideQueue(store: EventQueue): EventBuffer = EventBuffer(store)

    // 32 JsonTelemetryStore(context, json)
    @Provides
    @Singleton
    internal fun provideStore(@ApplicationContext context: Context, json: Json): EventQueue = PrefsEventQueue(context, json)

    // 33 ExitCursorStore(context)
    @Provides
    @Singleton
    internal fun provideExitCursor(@ApplicationContext context: Context): LastSentStore = SharedPrefsExitStore(context)

    // 34 TelemetryUploader(queue, exitCollector, api, errorMapper, config)
    @Provides
    @Singleton
    internal fun provideUploader(
        queue: EventBuffer,
        exitCollector: BatchSource,
        api: TelemetryApi,
        errorMapper: ApiErrorMapper,
        config: TelemetryConfig,
    ): TelemetryUploader = TelemetryUploader(queue, exitCollector, api, errorMapper, config)

    // 35 ExitInfoCollector(context, cursor)
    @Provides
    @Singleton
    internal fun provideExitCollector(@ApplicationContext context: Context, cursor: LastSentStore): BatchSource =
        ProcessExitReader(context, cursor)

    // The telemetry scheduler the Application injects (SingletonComponentImpl.inject casts it to WorkConfigProvider).
    @Provides
    @Singleton
    fun provideTelemetryScheduler(@ApplicationContext context: Context): WorkConfigProvider = WorkConfigProvider(context)

    // 38 TelemetryConfig: the dotted version prefix plus the build number, "0.0.0" when nothing matches.
    @Provides
    @Singleton
    internal fun provideTelemetryConfig(): TelemetryConfig {
        val match = TelemetryConfig.VERSION_PATTERN.find("2.0.34")
        val version = if (match != null) match.value else "0.0.0"
        return TelemetryConfig(version + "+165")
    }
}
