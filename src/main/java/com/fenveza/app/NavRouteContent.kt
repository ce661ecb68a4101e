/*
 * Composable content for a navigation entry that renders one of three screens and wires each
 * button to a callback object built from the navigator. Each callback is created inside remember
 * keyed on the objects it captures, so recomposition reuses the same instance until one of those
 * objects changes. Role-related buttons get a RoleNavigationAction that also receives the role
 * store, session and view model, and the number passed last tells these uses apart.
 */
package com.fenveza.app

import app.profile.AccountScreens
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import bottombar.BottomBar
import com.fenveza.core.model.AccountRole
import i1.i2_2
import app.ui.content.MasterProfileScreens
import r.l_2
import r5.f0_2
import r5.k_2
import uf.c0_2

// variant 0: master profile menu, 1: account settings, anything else: bottom bar content
internal class NavRouteContent(
    private val navigator: f0_2,
    private val onBack: () -> Unit,
    private val store: i2_2<AccountRole>,
    private val session: c0_2,
    private val actions: ClientShellViewModel,
    private val variant: Int,
) : @Composable (l_2, k_2) -> Unit {

    /**
     * Secondary constructor takes onBack last and fixes variant to 2, so it always renders the
     * bottom bar content.
     */
    constructor(
        navigator: f0_2,
        store: i2_2<AccountRole>,
        session: c0_2,
        actions: ClientShellViewModel,
        onBack: () -> Unit,
    ) : this(navigator, onBack, store, session, actions, 2)

    @Composable
    override fun invoke(scope: l_2, entry: k_2) {
        // The scope and entry arguments are not read; only the constructor fields decide what is
        // shown.
        when (variant) {
            // Callbacks differ only by their class and the number passed with the navigator;
            // onBack is handed through unchanged rather than wrapped in remember.
            0 -> MasterProfileScreens.showProfileMenu(
                info = remember(navigator) { NavigationAction(navigator, 23) },
                logout = remember(navigator) { NavigationAction(navigator, 26) },
                settings = remember(navigator) { RouteAction(navigator, 4) },
                preferences = remember(navigator) { NavigationAction(navigator, 27) },
                orders = remember(navigator) { NavigationAction(navigator, 28) },
                transactions = remember(navigator) { NavigationAction(navigator, 29) },
                masterProfile = remember(navigator) { RoutePrefetch(navigator, 0) },
                portfolio = remember(navigator) { RoutePrefetch(navigator, 1) },
                reviews = remember(navigator) { RoutePrefetch(navigator, 2) },
                notifications = remember(navigator) { RoutePrefetch(navigator, 3) },
                investments = remember(navigator) { NavigationAction(navigator, 24) },
                analytics = remember(navigator) { NavigationAction(navigator, 25) },
                onBack = onBack,
                onSwitchRole = remember(store, session, actions, navigator) {
                    // Keyed on all four captured objects, so a new store, session, view model or
                    // navigator yields a fresh callback.
                    RoleNavigationAction(store, session, actions, navigator, 1)
                },
            )
            1 -> AccountScreens.SettingsScreen(
                editProfile = remember(navigator) { NavigationAction(navigator, 5) },
                avatarSetup = remember(navigator) { NavigationAction(navigator, 6) },
                twoFactor = remember(navigator) { NavigationAction(navigator, 7) },
                devices = remember(navigator) { NavigationAction(navigator, 8) },
                onBack = onBack,
                portfolio = remember(navigator) { NavigationAction(navigator, 9) },
                faq = remember(navigator) { NavigationAction(navigator, 10) },
                chat = remember(navigator) { NavigationAction(navigator, 11) },
                onLogout = remember(store, session, actions, navigator) {
                    // Logout uses the same role-aware action class as the role switch in the
                    // profile menu, with number 0 instead of 1.
                    RoleNavigationAction(store, session, actions, navigator, 0)
                },
                delete = remember(navigator) { NavigationAction(navigator, 12) },
            )
            else -> BottomBar.Content(
                logout = remember(navigator) { RoutePrefetch(navigator, 28) },
                role = remember(store, session, actions, navigator) {
                    // The bottom bar's role callback uses number 2, and its search button reuses
                    // onBack.
                    RoleNavigationAction(store, session, actions, navigator, 2)
                },
                onOpenSearch = onBack,
            )
        }
    }
}
