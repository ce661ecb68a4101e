/*
 * Sends the user to the route that a session link resolves to, and stores the link's role first
 * when it differs from the current role. invoke stops silently when there is no session or target
 * route, or when the target is an onboarding or auth screen. Every path that reaches routeForLink
 * ends by calling onDone.
 */
package com.fenveza.app

import androidx.compose.runtime.State
import androidx.navigation.NavController
import com.fenveza.core.model.AccountRole
import kotlinx.coroutines.CoroutineScope
import app.booking2.Link as Session
import com.fenveza.app.ClientShellViewModel as AccountRepository

internal class RoleRedirectLambda(
    private val session: Session?,
    private val targetRoute: String?,
    private val repository: AccountRepository,
    private val navigator: NavController,
    private val roleState: State<AccountRole>,
    private val onDone: () -> Unit,
    private val currentRoleState: State<AccountRole>,
) {
    suspend fun CoroutineScope.invoke() {
        val active = session ?: return
        val target = targetRoute ?: return
        // None of these early returns calls onDone, unlike the later exits.
        if (target == "onboarding" || target == "auth" || target == "auth/switch/{phone}") return
        val resolved = repository.routeForLink(active) ?: run {
            onDone()
            return
        }
        val role = resolved.role
        // When the link needs no role change, popping up to "auth" inclusively removes the login
        // screens, so Back does not lead to them.
        if (role == null || role == currentRoleState.value) {
            navigator.navigate(resolved.route) { popUpTo("auth") { inclusive = true } }
            onDone()
            return
        }
        // startRoute is read before storeRole runs, so the pop targets the start route of the role
        // that was active when the link arrived.
        val startRoute = roleState.value.startRoute()
        repository.storeRole(role)
        navigator.navigate(resolved.route) { popUpTo(startRoute) { inclusive = true } }
        onDone()
    }
}
