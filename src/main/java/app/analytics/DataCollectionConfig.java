/*
 * Decides at construction whether data collection is on and keeps the answer in a final field. It
 * opens a private preferences file in device-protected storage whose name joins a fixed prefix
 * with the caller's persistence key, so each key keeps its own flag. Only when that file has no
 * flag does it fall back to resolveManifestFlag, which reads the app's manifest meta-data.
 */
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import rb.b_2;

/**
 * Data-collection flag: stored preference, then manifest meta-data, enabled by default.
 */
public final class DataCollectionConfig {

    public final b_2 settings;
    public final boolean enabled;

    public DataCollectionConfig(Context appContext, String persistenceKey, b_2 settings) {
        // Device-protected storage can be read before the user first unlocks after a reboot, so
        // the flag is available early; the same context is also used for the manifest lookup.
        Context deviceProtectedContext = appContext.createDeviceProtectedStorageContext();
        SharedPreferences preferences = deviceProtectedContext.getSharedPreferences(
                "com.google.firebase.common.prefs:" + persistenceKey,
                Context.MODE_PRIVATE);

        this.settings = settings;

        // Resolve on-disk preference > manifest meta-data > enabled.
        if (preferences.contains("firebase_data_collection_default_enabled")) {
            // Reached only when the key exists, so a stored false wins over both the manifest and
            // the default.
            this.enabled = preferences.getBoolean("firebase_data_collection_default_enabled", true);
        } else {
            this.enabled = resolveManifestFlag(deviceProtectedContext);
        }
    }

    private static boolean resolveManifestFlag(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            if (pm == null) {
                return true;
            }
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing package manager, application info, meta-data bundle or key each counts as
            // enabled, as does an unknown package name caught below.
            if (ai == null || ai.metaData == null || !ai.metaData.containsKey("firebase_data_collection_default_enabled")) {
                return true;
            }
            // A key holding a non-boolean value makes Bundle.getBoolean return false.
            return ai.metaData.getBoolean("firebase_data_collection_default_enabled");
        } catch (PackageManager.NameNotFoundException ignored) {
            return true;
        }
    }

}
