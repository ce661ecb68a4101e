/*
 * Queues the outbox worker through WorkManager, both as a one-shot unique job and as a periodic
 * job, with both gated by the same network-only constraints.
 */
package app.remote

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.fenveza.core.auth.OutboxWorker
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit

class OutboxWorkScheduler(private val context: Context) : Stoppable {
    companion object {
        fun buildConstraints(): Constraints {
            val triggers = LinkedHashSet<Constraints.ContentUriTrigger>()
            // The only requirement is a connected network: charging, idle, battery and storage
            // flags are off, the -1 values leave the content-trigger delays unset, and the URI
            // trigger set is empty.
            return Constraints(NetworkType.CONNECTED, false, false, false, false, -1L, -1L, triggers.toSet())
        }
    }

    override fun perform() {
        val workManager = WorkManager.getInstance(context)
        val builder: OneTimeWorkRequest.Builder = OneTimeWorkRequest.Builder(OutboxWorker::class.java)
        // Constraints are set directly on the builder's work spec
        builder.setConstraints(buildConstraints())
        // KEEP drops this request while an outbox-send job is still queued or running; failures
        // retry after 30 s, then about 60 s, 120 s and so on.
        workManager.enqueueUniqueWork(
            "outbox-send",
            ExistingWorkPolicy.KEEP,
            builder.setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS).build(),
        )
    }

    // Drains the outbox every 15 minutes while a network is available.
    fun schedule() {
        val request = PeriodicWorkRequest.Builder(OutboxWorker::class.java, 15, TimeUnit.MINUTES).setConstraints(buildConstraints()).build()
        WorkManager.getInstance(context).enqueueUniquePeriodicWork("outbox-drain", ExistingPeriodicWorkPolicy.KEEP, request)
    }
}
