package update

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.fenveza.core.update.UpdateCheckWorker
import java.util.concurrent.TimeUnit

/** Schedules the background OTA check. */
class UpdateScheduler(private val context: Context) {

    /** Periodic check every 6 hours while a network is connected; an already scheduled check is kept. */
    fun schedule() {
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        val request = PeriodicWorkRequest.Builder(UpdateCheckWorker::class.java, 6, TimeUnit.HOURS)
            .setConstraints(constraints)
            .build()
        WorkManager.getInstance(context).enqueueUniquePeriodicWork("ota-update-check", ExistingPeriodicWorkPolicy.KEEP, request)
    }
}
