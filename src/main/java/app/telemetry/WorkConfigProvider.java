package app.telemetry;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.impl.utils.NetworkRequestCompat;

import com.fenveza.core.telemetry.TelemetryUploadWorker;

import java.util.LinkedHashSet;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;

public final class WorkConfigProvider {

    public final Context context;

    public WorkConfigProvider(Context context) {
        this.context = context;
    }

    public static Constraints defaultWorkConfig() {
        Object defaultRequest = NetworkRequestCompat.Companion;
        // Each call builds a new config from literals: CONNECTED, four false flags, -1L twice and an empty
        // set.
        return new Constraints(new NetworkRequestCompat(null), NetworkType.CONNECTED, false, false, false, false, -1L, -1L, CollectionsKt.toSet(new LinkedHashSet()));
    }

    /** Periodic upload every 6 hours; an already scheduled upload is kept. */
    public final void schedule() {
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(TelemetryUploadWorker.class, 6, TimeUnit.HOURS)
                .setConstraints(defaultWorkConfig()).build();
        WorkManager.getInstance(context).enqueueUniquePeriodicWork("telemetry-upload", ExistingPeriodicWorkPolicy.KEEP, request);
    }

    /** One upload as soon as the network allows; one still waiting is kept. */
    public final void uploadNow() {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(TelemetryUploadWorker.class)
                .setConstraints(defaultWorkConfig()).build();
        WorkManager.getInstance(context).enqueueUniqueWork("telemetry-upload-now", ExistingWorkPolicy.KEEP, request);
    }
}
