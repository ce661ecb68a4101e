/*
 * Reads and writes the session's active account, app mode and master flag in one Preferences
 * DataStore, using the keys held in the companion. The Flow properties re-emit on every store
 * change, while the suspend readers take only the first snapshot.
 */
package app.session

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class AppPreferences(val dataStore: DataStore<Preferences>) {
    /**
     * Emits null while the key is absent.
     */
    val activeAccountId: Flow<String?> = dataStore.data.map { it[activeAccountIdKey] }
    val appMode: Flow<String?> = dataStore.data.map { it[appModeKey] }
    suspend fun currentActiveAccountId(): String? = dataStore.data.first()[activeAccountIdKey]
    suspend fun currentAppMode(): String? = dataStore.data.first()[appModeKey]
    /**
     * A missing master flag reads as false.
     */
    suspend fun isMaster(): Boolean = dataStore.data.first()[masterStatusKey] ?: false
    suspend fun setActiveAccountId(id: String?) {
        // Passing null removes the key rather than storing a value, so both readers then return
        // null.
        dataStore.edit { prefs ->
            if (id == null) prefs.remove(activeAccountIdKey) else prefs[activeAccountIdKey] = id
        }
    }
    /** The stored role name (app mode): kept until the session is cleared. */
    suspend fun storeRole(name: String) {
        dataStore.edit { it[appModeKey] = name }
    }
    /** Stores the active account and its master status, or clears them with the mode (RecoveryResetLambda kind 0). */
    @Suppress("UNCHECKED_CAST")
    suspend fun saveSession(id: String?, isMaster: Boolean) {
        // The edit block is a RecoveryResetLambda built from both arguments and null, then cast to
        // the editing lambda type.
        dataStore.edit(RecoveryResetLambda(id, isMaster, null) as suspend (MutablePreferences) -> Unit)
    }
    companion object {
        val activeAccountIdKey: Preferences.Key<String> = stringPreferencesKey("active_account_id")
        private val p0bGatesEnabledKey: Preferences.Key<Boolean> = booleanPreferencesKey("p0b_gates_enabled")
        val appModeKey: Preferences.Key<String> = stringPreferencesKey("app_mode")
        val masterStatusKey: Preferences.Key<Boolean> = booleanPreferencesKey("master_status")
        val savedProfilesKey: Preferences.Key<String> = stringPreferencesKey("saved_profiles")
    }
}
