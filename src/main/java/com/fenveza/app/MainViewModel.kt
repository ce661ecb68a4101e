package com.fenveza.app

import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.remote.OutboxRepository
import app.remote.Stoppable
import app.session.AppPreferences
import com.fenveza.core.model.AccountRole
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Start logic of the app shell (its decompiled form is app/ui/content/StateUpdater.kt case 2):
 * resolves the role, then publishes the first route, onboarding until it has been completed.
 */
@HiltViewModel
class MainViewModel @Inject constructor(
    val sessionPreferences: AppPreferences,
    private val dataStore: DataStore<Preferences>,
    private val outboxRepository: OutboxRepository,
    private val outboxScheduler: Stoppable,
) : ViewModel() {
    val roleState = MutableStateFlow(AccountRole.CLIENT)

    /** The start route; null until the start logic has run. */
    val sessionState = MutableStateFlow<String?>(null)

    init {
        viewModelScope.launch {
            val role = fetchRole()
            val onboardingCompleted = withContext(Dispatchers.IO) { isOnboardingCompleted() }
            if (!onboardingCompleted) {
                sessionState.value = "onboarding"
            } else {
                // The outbox is drained only once onboarding is complete.
                drainOutbox()
                sessionState.value = role.startRoute()
            }
        }
    }

    /** Resolves the role from the session's account, stores and publishes it (also after a sign-in). */
    suspend fun fetchRole(): AccountRole {
        val isMaster = sessionPreferences.isMaster()
        val storedRole = loadStoredRole()
        // Non-masters are always CLIENT; a master becomes MASTER unless the stored role is
        // exactly CLIENT.
        val role =
            if (!isMaster) AccountRole.CLIENT
            else if (storedRole != AccountRole.CLIENT) AccountRole.MASTER
            else AccountRole.CLIENT
        // The resolved role is persisted before it is published to roleState.
        sessionPreferences.storeRole(role.name)
        roleState.value = role
        return role
    }

    /** The stored role, or null when none is stored or its name is unknown. */
    suspend fun loadStoredRole(): AccountRole? {
        val name = sessionPreferences.currentAppMode() ?: return null
        return AccountRole.entries.firstOrNull { it.name == name }
    }

    suspend fun isOnboardingCompleted(): Boolean = dataStore.data.first()[onboardingCompletedKey] ?: false

    /** Called when the user leaves the onboarding screen; it is not shown again. */
    fun completeOnboarding() {
        viewModelScope.launch { dataStore.edit { it[onboardingCompletedKey] = true } }
    }

    /** Restarts the outbox scheduler when queued items remain; failures are only logged. */
    suspend fun drainOutbox() {
        try {
            if (outboxRepository.requeueHeld() > 0) outboxScheduler.perform()
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (expected: Throwable) {
            Log.w("MainViewModel", "Outbox resume failed", expected)
        }
    }

    private companion object {
        val onboardingCompletedKey = booleanPreferencesKey("onboarding_completed")
    }
}
