/*
 * WorkManager job that fetches a repository from a Hilt entry point and calls sendDueBatch with 5.
 */
package com.fenveza.core.auth

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.remote.SessionEntryPoint
import dagger.hilt.android.EntryPointAccessors

class OutboxWorker(
    appContext: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): ListenableWorker.Result {
        val entryPoint = EntryPointAccessors.fromApplication(applicationContext, SessionEntryPoint::class.java)
        val repo = entryPoint.getRepository()
        val result = repo.sendDueBatch(5)
        // An incomplete result returns retry, so WorkManager reschedules the job under its backoff
        // policy instead of marking it finished.
        return if (result.completed) Result.success() else Result.retry()
    }
}
