/*
 * Holds a feature switch read from the app's preference DataStore. gatesEnabled stays false until
 * refresh has read the stored value.
 */
package platform

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first

/** Feature switches kept in the app's preferences; [refresh] reads them again. */
@Singleton
class FeatureFlags @Inject constructor(private val dataStore: DataStore<Preferences>) {
    @Volatile
    var gatesEnabled: Boolean = false
        private set

    suspend fun refresh() {
        // first() takes one snapshot, so later changes to the store show up only after another
        // refresh. A missing key reads as false.
        gatesEnabled = dataStore.data.first()[booleanPreferencesKey("p0b_gates_enabled")] ?: false
    }
}
