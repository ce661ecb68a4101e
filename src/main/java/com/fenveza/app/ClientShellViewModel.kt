package com.fenveza.app

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenveza.core.model.AccountRole
import app.booking2.AppUpdate
import app.booking2.Booking
import app.booking2.Invite
import app.booking2.Link
import app.booking2.Master
import app.booking2.Recovery
import app.booking2.Reviews
import app.booking2.Subscription
import app.remote.OutboxRepository
import app.remote.PushDestination
import app.remote.AuthRepository as SessionStore2
import app.remote.StateHolder
import app.remote.Stoppable
import app.session.AppPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import androidx.compose.runtime.Stable as s_2
import deeplink.DeepLink
import routing.toLink

// Shell view model: tracks the active account role, restarts the outbox
// and maps deep links to navigation routes.
@s_2
@HiltViewModel
internal class ClientShellViewModel @Inject constructor(
    private val sessionPreferences: AppPreferences,
    private val sessionStore: SessionStore2,
    private val outboxRepository: OutboxRepository,
    private val outboxScheduler: Stoppable,
    internal val pushInbox: StateHolder,
) : ViewModel() {
    /**
     * Starts as CLIENT. syncRole, launched from init, replaces it once preferences are read, so
     * early collectors may see CLIENT first.
     */
    private val roleState = MutableStateFlow(AccountRole.CLIENT)
    internal val role: StateFlow<AccountRole> = roleState.asStateFlow()

    private val pendingLinkState = MutableStateFlow<Link?>(null)

    internal val pendingLink: StateFlow<Link?> = pendingLinkState.asStateFlow()

    /** Holds an opened link until the shell can follow it; a link of no known screen is dropped. */
    internal fun openLink(link: DeepLink) {
        link.toLink()?.let { pendingLinkState.value = it }
    }

    /** The pending link was followed or resolves to no screen. */
    internal fun clearLink() {
        pendingLinkState.value = null
    }

    internal val inboxCount = pushInbox.states()

    internal val sessionState = sessionStore.isBusyFlow

    init {
        viewModelScope.launch {
            // Runs in viewModelScope, so it is cancelled with the view model and may not complete
            // if the model is cleared early.
            syncRole()
        }
    }

    // Master only when the account is master-flagged and the stored role is
    // not explicitly the client one; the result is persisted and published.
    internal suspend fun syncRole(): AccountRole {
        val master = sessionPreferences.isMaster()
        val stored = readStoredRole()
        // A missing or unrecognised stored role (null) is not CLIENT, so a master-flagged account
        // defaults to MASTER. Only an explicitly stored CLIENT keeps it a client.
        val role = if (!master) {
            AccountRole.CLIENT
        } else if (stored != AccountRole.CLIENT) {
            AccountRole.MASTER
        } else {
            AccountRole.CLIENT
        }
        // Written back even when unchanged, so every sync persists the resolved role.
        storeRole(role)
        return role
    }

    // Restarts the outbox scheduler when queued items remain. Failures are
    // only logged; cancellation is rethrown.
    internal suspend fun drainOutbox() {
        try {
            // A zero count leaves the scheduler idle. A throwing count lands in the catch below.
            if (outboxRepository.requeueHeld() > 0) outboxScheduler.perform()
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (expected: Throwable) {
            Log.w(TAG, "Outbox resume failed", expected)
        }
    }

    // Maps a parsed link to its route and the role it opens in; null when
    // the link is ignored.
    internal suspend fun routeForLink(link: Link): DeepLinkTarget? {
        // Read once per call, so every branch below sees the same flag.
        val master = sessionPreferences.isMaster()
        return when (link) {
            is Booking -> if (master) {
                DeepLinkTarget(
                    route = "master/booking/${link.bookingId}",
                    role = AccountRole.MASTER,
                )
            } else {
                DeepLinkTarget(
                    route = "bookings/detail/${link.bookingId}",
                    role = AccountRole.CLIENT,
                )
            }
            is Invite -> DeepLinkTarget(route = "catalog", role = AccountRole.CLIENT)
            // Recovery links never open a screen.
            is Recovery -> null
            is Master -> DeepLinkTarget(
                route = "master-profile/${link.masterId}",
                role = AccountRole.CLIENT,
            )
            // Master-only screens resolve only for master accounts.
            Subscription -> if (master) {
                DeepLinkTarget(
                    route = "master/subscription",
                    role = AccountRole.MASTER,
                )
            } else {
                null
            }
            Reviews -> if (master) {
                DeepLinkTarget(
                    route = "master/reviews",
                    role = AccountRole.MASTER,
                )
            } else {
                null
            }
            // Opens in whichever role is active.
            AppUpdate -> DeepLinkTarget(route = "about/update", role = null)
        }
    }

    // Master only if the payload addresses the master role and this account
    // is master-flagged; otherwise the client role.
    internal suspend fun resolveRole(payload: PushDestination): AccountRole =
        if (payload.master && sessionPreferences.isMaster()) AccountRole.MASTER else AccountRole.CLIENT

    // The stored role, or null when none is stored or its name is unknown.
    internal suspend fun readStoredRole(): AccountRole? {
        val name = sessionPreferences.currentAppMode() ?: return null
        // Exact, case-sensitive match on the enum name. Any other string yields null rather than
        // throwing.
        return AccountRole.entries.firstOrNull { it.name == name }
    }

    internal suspend fun storeRole(role: AccountRole) {
        // Persisted before the StateFlow update is published.
        sessionPreferences.storeRole(role.name)
        roleState.value = role
    }

    private companion object {
        private const val TAG = "ClientShellViewModel"
    }
}
