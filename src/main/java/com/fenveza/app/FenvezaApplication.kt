package com.fenveza.app

import android.app.Application
import androidx.work.Configuration
import dagger.hilt.android.HiltAndroidApp
import app.remote.OutboxWorkScheduler as OutboxScheduler
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.telemetry.TelemetryCrashHandler as CrashTelemetryHandler
import app.telemetry.WorkConfigProvider as TelemetryScheduler
import app.push.PushTokenRegistrar
import update.UpdateScheduler

/**
 * Application class: installs the crash handler and schedules the background work on start.
 */
@HiltAndroidApp(Application::class)
class FenvezaApplication : Hilt_FenvezaApplication(), Configuration.Provider {
    // WorkManager starts on demand with its default configuration, before the schedulers below.
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    @Inject
    lateinit var crashTelemetryHandler: CrashTelemetryHandler

    @Inject
    lateinit var updateScheduler: UpdateScheduler

    @Inject
    lateinit var outboxScheduler: OutboxScheduler

    @Inject
    lateinit var telemetryScheduler: TelemetryScheduler

    @Inject
    lateinit var pushTokenRegistrar: PushTokenRegistrar

    override fun onCreate() {
        super.onCreate()
        // Chain the crash handler in front of whatever default handler is installed right now.
        synchronized(crashTelemetryHandler) {
            val previous = Thread.getDefaultUncaughtExceptionHandler()
            // The identity check keeps the handler from being set as its own `previous`, which
            // would make it call itself.
            if (previous !== crashTelemetryHandler) {
                crashTelemetryHandler.defaultHandler = previous
                Thread.setDefaultUncaughtExceptionHandler(crashTelemetryHandler)
            }
        }

        // Periodic OTA check every 6 hours.
        updateScheduler.schedule()
        // Periodic outbox drain every 15 minutes.
        outboxScheduler.schedule()
        // Periodic telemetry upload every 6 hours, plus one immediate run.
        telemetryScheduler.schedule()
        // Uploads once now instead of waiting for the first periodic run.
        telemetryScheduler.uploadNow()
        // Runs in the registrar's scope, which no component here cancels.
        pushTokenRegistrar.let { registrar ->
            registrar.scope.launch { registrar.ensureRegistered() }
        }
    }
}
