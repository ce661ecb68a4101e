package com.fenveza.core.auth

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.remote.SessionEntryPoint
import app.executors.b_2
import app.work.v_2
import app.work.w_2

class OutboxWorker(
    appContext: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): ListenableWorker.Result {
        // WorkManager passes only the context and parameters, so the repository comes through an
        // entry point on the application context.
        val entryPoint = b_2.S(applicationContext, SessionEntryPoint::class.java)
        val repo = entryPoint.getRepository()
        val result = repo.fetchBatch(5)
        // The outcome depends only on result.completed.
        return if (result.completed) v_2() else w_2()
    }
}
