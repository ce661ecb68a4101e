package app.remote

import androidx.datastore.preferences.core.edit
import app.session.AppPreferences
import com.fenveza.core.model.SavedProfile
import com.fenveza.core.model.Session
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * The saved-profile list (the accounts signed in on this device, newest first, at most 5), kept as
 * JSON in the preference store. Clean form of ProfileRepository.java.
 */
class ProfileRepository(
    private val store: AppPreferences,
    private val codec: Json,
    private val clock: () -> Instant = InstantNow,
) {
    val savedProfiles: Flow<List<SavedProfile>> =
        store.dataStore.data.map { parseSavedProfiles(it[AppPreferences.savedProfilesKey]) }

    /**
     * Never throws on bad input. Null or blank JSON, or a decode failure, all give an empty list.
     * Entries with a blank accountId are dropped.
     */
    fun parseSavedProfiles(json: String?): List<SavedProfile> {
        if (json.isNullOrBlank()) return emptyList()
        return runCatching { codec.decodeFromString(SAVED_PROFILES_SERIALIZER, json) }
            .getOrDefault(emptyList())
            .filter { it.accountId.isNotBlank() }
    }

    /**
     * A null phone is stored as "". The timestamp is the clock's Instant as ISO-8601 text. The new
     * profile goes first and older entries of the same account are dropped; the stored list stays
     * as it is when its newest entry already is this profile (same day of last login).
     */
    suspend fun saveSession(account: Session) {
        val profile = SavedProfile(
            account.account.id,
            account.account.phone ?: "",
            account.account.name,
            account.isMaster,
            account.isAdmin,
            clock().toString(),
        )
        editProfiles { json ->
            val profiles = parseSavedProfiles(json)
            val latest = profiles.firstOrNull()
            val unchanged = latest != null &&
                latest.accountId == profile.accountId &&
                latest.phone == profile.phone &&
                latest.name == profile.name &&
                latest.isMaster == profile.isMaster &&
                latest.isAdmin == profile.isAdmin &&
                latest.lastLoginAt?.take(10) == profile.lastLoginAt?.take(10) &&
                profiles.count { it.accountId == profile.accountId } == 1
            if (unchanged) {
                json
            } else {
                val updated = (listOf(profile) + profiles.filter { it.accountId != profile.accountId }).take(5)
                if (updated.isNotEmpty()) codec.encodeToString(SAVED_PROFILES_SERIALIZER, updated) else null
            }
        }
    }

    /** Removes the saved profile of [accountId]; a list that becomes empty is removed. */
    suspend fun store(accountId: String) {
        editProfiles { json ->
            val profiles = parseSavedProfiles(json)
            val remaining = profiles.filter { it.accountId != accountId }
            if (remaining.size == profiles.size) {
                json
            } else if (remaining.isNotEmpty()) {
                codec.encodeToString(SAVED_PROFILES_SERIALIZER, remaining)
            } else {
                null
            }
        }
    }

    private suspend fun editProfiles(transform: (String?) -> String?) {
        store.dataStore.edit { prefs ->
            val value = transform(prefs[AppPreferences.savedProfilesKey])
            if (value == null) prefs.remove(AppPreferences.savedProfilesKey) else prefs[AppPreferences.savedProfilesKey] = value
        }
    }

    companion object {
        /** List serializer for SavedProfile, used by parseSavedProfiles to decode. */
        val SAVED_PROFILES_SERIALIZER = ListSerializer(SavedProfile.serializer())
    }
}
