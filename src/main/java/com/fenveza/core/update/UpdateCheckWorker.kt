/*
 * Runs as a coroutine WorkManager job that, on each run, resolves the verifier from the
 * application-level entry point and awaits one update check with both flags off.
 */
package com.fenveza.core.update

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.hilt.android.EntryPointAccessors
import app.ota.verify.OtaEntryPoint

/**
 * Background update check through the update manager taken from the Hilt entry point.
 */
class UpdateCheckWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        val entryPoint = EntryPointAccessors.fromApplication(
            applicationContext,
            OtaEntryPoint::class.java
        )
        val verifier = entryPoint.verifier
        // Both flags are passed as false, so this background run neither forces the check nor
        // resets the retry count.
        verifier.checkForUpdate(force = false, resetRetryCount = false)
        // Success is returned whenever checkForUpdate returns normally, whatever the check found.
        return Result.success()
    }
}
