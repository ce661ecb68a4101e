package app.session

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.fenveza.core.model.ThemeMode
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The chosen theme in the preference store. Clean form of ThemePrefs.java. */
class ThemePrefs(val store: DataStore<Preferences>) {
    /** fromStorage receives null when no theme has been stored. */
    val themeModeFlow: Flow<ThemeMode> = store.data.map { ThemeMode.fromStorage(it[themeModeKey]) }

    /** False when the store could not be written; the stored mode then stays as it was. */
    suspend fun setThemeMode(mode: ThemeMode): Boolean = try {
        store.edit { it[themeModeKey] = mode.name }
        true
    } catch (e: IOException) {
        false
    }

    companion object {
        val themeModeKey: Preferences.Key<String> = stringPreferencesKey("theme_mode")
    }
}
