/*
 * Handles a pending push destination from `profileState` and turns it into a navigation route. It
 * returns early when there is no destination, when the route is null or "onboarding", or when the
 * route is an auth screen. The push inbox is reset before the auth check, so it is also cleared on
 * auth screens. When the resolved role equals the saved role, it navigates single-top. Otherwise
 * it stores the new role and pops back past the current role's start route.
 */
package com.fenveza.app

import android.net.Uri
import androidx.navigation.NavController
import app.remote.PushDestination
import app.remote.PushTarget
import androidx.compose.runtime.State as MutableState
import com.fenveza.core.model.AccountRole

/**
 * Navigates to the destination held in [profileState], switching the account role first
 * when it differs from [savedRoleState].
 */
internal class StartRouteResolver(
    private val route: String?,
    private val repository: ClientShellViewModel,
    private val navigator: NavController,
    private val roleState: MutableState<AccountRole>,
    private val profileState: MutableState<PushDestination?>,
    private val savedRoleState: MutableState<AccountRole>
) {
    suspend fun resolve() {
        var condition = profileState.value
        if (condition == null) return
        val routeName = route
        if (routeName == null || routeName == "onboarding") return

        repository.pushInbox.reset()
        if (routeName == "auth" || routeName == "auth/switch/{phone}") return

        // The role comes from the whole destination, so a push can move the app to a different
        // account role.
        val role = repository.resolveRole(condition!!)
        val profile = condition!!

        // For example, a master booking with id "42" gives "master/booking/42", while id "abc"
        // fails toLongOrNull and gives "master/today". Support id "7" gives "support/tickets/7".
        val target = when (profile.target) {
            PushTarget.BOOKINGS -> {
                if (profile.master) {
                    val id = profile.id?.toLongOrNull()
                    if (id != null) "master/booking/$id" else "master/today"
                } else {
                    "bookings"
                }
            }

            PushTarget.CHAT -> {
                val id = profile.id
                // Uri.encode escapes the id for use as one path segment, so "a b" becomes
                // "chat/a%20b".
                if (id != null) "chat/" + Uri.encode(id) else "chat"
            }

            PushTarget.SUPPORT -> {
                val tid = profile.id?.toIntOrNull()
                if (tid != null) "support/tickets/$tid" else "support"
            }

            PushTarget.MESSAGES,
            PushTarget.REVIEWS -> "notifications"
        }

        if (role == savedRoleState.value) {
            navigator.navigate(target) { launchSingleTop = true }
            return
        }
        // This start route is read before storeRole runs, so the pop uses the start route of the
        // role held at that moment.
        val routed: String = roleState.value.startRoute()
        repository.storeRole(role)
        // The inclusive pop also removes that start route, so Back does not return to the previous
        // role's screens.
        navigator.navigate(target) { popUpTo(routed) { inclusive = true } }
    }
}
