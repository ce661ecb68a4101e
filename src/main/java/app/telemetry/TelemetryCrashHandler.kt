/*
 * Handles uncaught exceptions. Below Android R it first appends an app_crash event to the
 * reporter's storage, under the same lock the uploader uses. It then passes the exception to the
 * previous handler or ends the process.
 */
package app.telemetry

import android.os.Build
import com.fenveza.core.model.TelemetryEvent

class TelemetryCrashHandler(private val reporter: ExitScanState) : Thread.UncaughtExceptionHandler {
    /**
     * Must hold the handler to chain to. Volatile so a value set on another thread is seen by the
     * crashing thread.
     */
    @Volatile var defaultHandler: Thread.UncaughtExceptionHandler? = null

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // A failure while recording the crash is swallowed so the chaining below still runs.
            runCatching {
                val event = TelemetryEvent("app_crash", 0L, reporter.lastValue, reporter.key, "platform_error")
                synchronized(reporter.storage) { reporter.storage.appendEvents(listOf(event)) }
            }
        }
        // Chain to the previously installed handler, otherwise terminate the process.
        val handler = defaultHandler
        // The identity check stops the handler from calling itself forever if it was stored as its
        // own default.
        if (handler != null && handler !== this) {
            handler.uncaughtException(thread, throwable)
        } else {
            android.os.Process.killProcess(android.os.Process.myPid())
            kotlin.system.exitProcess(10)
        }
    }

}
