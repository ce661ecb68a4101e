/*
 * Turns this app's recorded process exits since a stored mark into telemetry events. takeBatch
 * reads the mark from LastSentStore and asks ActivityManager for up to 64 historical exits of this
 * package. It keeps the newer exits, maps certain exit reasons to crash or ANR events, and returns
 * them with the newest exit time. takeBatch writes the store only on a first run; otherwise the
 * mark moves only when pause is called, so the same exits come back until then.
 */
package app.telemetry;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.os.Build;

import com.fenveza.core.model.TelemetryEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;

public final class ProcessExitReader implements BatchSource {

    public final Context context;
    public final LastSentStore store;

    public ProcessExitReader(Context context, LastSentStore lastSentStore) {
        this.context = context;
        this.store = lastSentStore;
    }

    @Override
    public final void pause(long value) {
        this.store.writeLastSent(value);
    }

    @Override
    public final ExitScanResult takeBatch() {
        LastSentStore lastSentStore = store;
        long read = lastSentStore.read();
        // A mark of 0 or less starts tracking at the current time and reports nothing, so exits
        // from before that call are filtered out on later scans.
        if (read <= 0) {
            long currentTimeMillis = System.currentTimeMillis();
            lastSentStore.writeLastSent(currentTimeMillis);
            return new ExitScanResult(CollectionsKt.emptyList(), currentTimeMillis);
        }
        // Below API level 30 the exit history is not queried and the mark is returned unchanged.
        if (Build.VERSION.SDK_INT < 30) {
            return new ExitScanResult(CollectionsKt.emptyList(), read);
        }
        Context context = this.context;
        Object exitReasons = null;
        Object systemService = null;
        try {
            ActivityManager activityManager = context.getSystemService(ActivityManager.class);
            if (activityManager != null) {
                // A pid of 0 asks for exits of every process of the package.
                systemService = activityManager.getHistoricalProcessExitReasons(context.getPackageName(), 0, 64);
            }
            exitReasons = systemService;
        } catch (Throwable th) {
            exitReasons = ResultKt.createFailure(th);
        }
        // A thrown error and a missing ActivityManager both end up as an empty list.
        if (exitReasons instanceof Result.Failure) {
            exitReasons = null;
        }
        List list = (List) exitReasons;
        if (list == null) {
            list = CollectionsKt.emptyList();
        }
        List infos = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            Object info = list.get(i);
            // The comparison is strictly greater, so an exit at exactly the stored mark is
            // skipped.
            if (((ApplicationExitInfo) info).getTimestamp() > read) {
                infos.add(info);
            }
        }
        if (infos.isEmpty()) {
            return new ExitScanResult(CollectionsKt.emptyList(), read);
        }
        List arrayList = new ArrayList();
        int size2 = infos.size();
        for (int index = 0; index < size2; index++) {
            // Reasons other than 4, 5, 6 and 7 add no event but still count toward the returned
            // timestamp.
            switch (((ApplicationExitInfo) infos.get(index)).getReason()) {
                case 4:
                case 7:
                    arrayList.add(new TelemetryEvent("app_crash", 0L, "", "", "platform_error"));
                    break;
                case 5:
                    arrayList.add(new TelemetryEvent("app_crash", 0L, "", "", "native_crash"));
                    break;
                case 6:
                    arrayList.add(new TelemetryEvent("app_anr", 0L, "", "", "anr"));
                    break;
                default:
                    break;
            }
        }
        Iterator it = infos.iterator();
        if (!it.hasNext()) {
            throw new NoSuchElementException();
        }
        // Example: a mark of 1000 with exits at 900, 1500 (reason 6) and 2000 (reason 10) yields
        // one app_anr event and the timestamp 2000.
        long timestamp = ((ApplicationExitInfo) it.next()).getTimestamp();
        while (it.hasNext()) {
            long timestamp2 = ((ApplicationExitInfo) it.next()).getTimestamp();
            if (timestamp < timestamp2) {
                timestamp = timestamp2;
            }
        }
        return new ExitScanResult(arrayList, timestamp);
    }
}
