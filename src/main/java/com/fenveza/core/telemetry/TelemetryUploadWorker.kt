/*
 * Runs as a coroutine WorkManager job: each run looks up the uploader through the
 * application-level entry point, then awaits its pending upload.
 */
package com.fenveza.core.telemetry

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.hilt.android.EntryPointAccessors
import app.telemetry.UploaderComponent

/**
 * Uploads pending telemetry through the uploader taken from the Hilt entry point.
 */
class TelemetryUploadWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        val entryPoint =
            EntryPointAccessors.fromApplication(applicationContext, UploaderComponent::class.java)
        val uploader = entryPoint.uploader
        uploader.uploadPending()
        // Success is reported whenever uploadPending returns normally; this method never produces
        // a retry or failure result itself.
        return Result.success()
    }
}
