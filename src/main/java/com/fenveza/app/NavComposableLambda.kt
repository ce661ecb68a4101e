/*
 * Runs as a four-argument composable destination whose branch is fixed by the constructor used:
 * phone auth for kind 0, the account screen for kind 1. Two untyped fields hold kind-specific
 * values that invoke casts back. Each screen callback is rebuilt and stored through composer.E
 * only after a change check or the u_2.a marker.
 */
package com.fenveza.app

import account.AccountScreen
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.fenveza.feature.auth.PhoneAuthScreen
import i1.i2_2
import i1.u_2
import i1.v_2
import kotlinx.coroutines.CoroutineScope

/**
 * Composable nav destinations, chosen by [kind]: the phone auth screen (0) or the account
 * screen (1).
 */
class NavComposableLambda : (Any?, Any?, Any?, Any?) -> Any {
    /**
     * Only the constructors set this field; invoke treats every non-zero value as the account
     * branch.
     */
    private val kind: Int
    private val navController: NavHostController
    /**
     * This field holds the CoroutineScope for kind 0 and the action for kind 1; the next field
     * holds the AuthNavigation or the i2_2 value in the same way.
     */
    private val scopeOrAction: Any?
    private val repositoryOrState: Any?

    constructor(navController: NavHostController, action: () -> Any?, state: i2_2) {
        kind = 1
        this.navController = navController
        scopeOrAction = action
        repositoryOrState = state
    }

    constructor(scope: CoroutineScope, repository: AuthNavigation, navController: NavHostController) {
        kind = 0
        scopeOrAction = scope
        repositoryOrState = repository
        this.navController = navController
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any {
        when (kind) {
            0 -> {
                val scope = scopeOrAction as CoroutineScope
                val repository = repositoryOrState as AuthNavigation
                val entry = p2 as NavBackStackEntry
                val composer = p3 as v_2
                // Because or does not short-circuit, all three checks run before AuthRouteAction
                // is rebuilt.
                val changed = composer.k(scope) or composer.k(repository) or composer.k(navController)
                var onDone = composer.f()
                if (changed || onDone === u_2.a) {
                    onDone = AuthRouteAction(scope, repository, navController, 1)
                    composer.E(onDone)
                }
                // The phone argument is null when the entry has no arguments or no phone key, and
                // that null reaches the screen as is.
                PhoneAuthScreen(
                    onDone as () -> Any?,
                    null,
                    entry.arguments?.getString("phone"),
                    composer,
                    0,
                    2,
                )
            }
            else -> {
                val action = scopeOrAction as () -> Any?
                val state = repositoryOrState as i2_2
                val composer = p3 as v_2
                val navChanged = composer.k(navController)
                var onNavigate = composer.f()
                if (navChanged || onNavigate === u_2.a) {
                    onNavigate = NavAction(navController, 29)
                    composer.E(onNavigate)
                }
                val changed = composer.K(state) or composer.k(navController)
                var onSelect = composer.f()
                if (changed || onSelect === u_2.a) {
                    onSelect = StateNavAction(state, navController)
                    composer.E(onSelect)
                }
                AccountScreen(0, composer, onNavigate as () -> Any?, action, onSelect as (Any?) -> Any?)
            }
        }
        // Both branches fall through to this line, so invoke always returns Unit.
        return Unit
    }
}
