/*
 * Returns a persistent device id, creating a random UUID string on first use and storing it under
 * the device_id key.
 */
package app.session

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import java.util.UUID
import kotlinx.coroutines.flow.first

class DeviceIdStore(private val dataStore: DataStore<Preferences>) {
    suspend fun getOrCreateDeviceId(): String {
        val existing = dataStore.data.first()[deviceIdKey]
        // A blank stored value counts as missing and is replaced.
        if (!existing.isNullOrBlank()) return existing
        val newId = UUID.randomUUID().toString()
        val updated = dataStore.edit { it[deviceIdKey] = newId }
        // edit returns the preferences after the write, so the new id is read back from them.
        return requireNotNull(updated[deviceIdKey])
    }
    private companion object {
        val deviceIdKey: Preferences.Key<String> = stringPreferencesKey("device_id")
    }
}
