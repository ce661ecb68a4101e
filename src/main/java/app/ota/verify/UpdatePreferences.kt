/*
 * Stores update bookkeeping in the private SharedPreferences file ota_update, one setter per key.
 * UpdateManager reads these keys by their literal names directly from preferences, so renaming a
 * key here means changing it there too.
 */
package app.ota.verify

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

class UpdatePreferences(context: Context) {

    val preferences: SharedPreferences = context.getSharedPreferences(
        "ota_update",
        Context.MODE_PRIVATE
    )

    fun setLastCheckAt(timeMillis: Long) {
        preferences.edit {
            putLong("last_check_at", timeMillis)
        }
    }

    fun setDownloadedVersionCode(versionCode: Int) {
        preferences.edit {
            putInt("downloaded_version_code", versionCode)
        }
    }

    fun setDownloadedPath(path: String?) {
        preferences.edit {
            putString("downloaded_path", path)
        }
    }

    fun setRetryCount(count: Int) {
        preferences.edit {
            putInt("retry_count", count)
        }
    }
}
