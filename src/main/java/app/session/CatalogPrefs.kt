/*
 * Keeps one catalog place selection in the DataStore under three keys. setCatalogPlace writes all
 * three in one edit, and placeIdFlow reads them back as a selection or null.
 */
package app.session

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The catalog's chosen place in the preference store. Clean form of CatalogPrefs.java. */
class CatalogPrefs(val store: DataStore<Preferences>) {
    val placeIdFlow: Flow<CatalogPlaceSelection?> = store.data.map { prefs ->
        val placeId = prefs[placeIdKey]
        val placeName = prefs[placeNameKey].orEmpty()
        // A missing or non-positive id, or a blank name, gives null. Otherwise a stored radius of
        // 250 reads as 100, 0 reads as 1, and a missing one reads as 30.
        if (placeId == null || placeId <= 0 || placeName.isBlank()) null
        else CatalogPlaceSelection(placeId, placeName, prefs[radiusKmKey]?.coerceIn(1, 100) ?: 30)
    }

    suspend fun setCatalogPlace(selection: CatalogPlaceSelection) {
        // The radius is written as given, without clamping; only the flow clamps it when reading.
        store.edit { prefs ->
            prefs[placeIdKey] = selection.placeId
            prefs[placeNameKey] = selection.name
            prefs[radiusKmKey] = selection.radiusKm
        }
    }

    companion object {
        val placeIdKey: Preferences.Key<Int> = intPreferencesKey("catalog_place_id")
        val placeNameKey: Preferences.Key<String> = stringPreferencesKey("catalog_place_name")
        val radiusKmKey: Preferences.Key<Int> = intPreferencesKey("catalog_radius_km")
    }
}
