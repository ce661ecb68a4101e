package com.fenveza.app

import android.net.Uri
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import app.catalog.FavoritesScreen
import app.catalog.MainScreen
import app.catalog.master.CatalogMasterScreen
import booking.BookingScreen
import com.fenveza.feature.auth.AuthScreen
import deeplink.DeepLink
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow
import notifications.NotificationsScreen
import notifications.SettingsScreen

/**
 * The app shell: the role's tab bar under the navigation graph. Written from the graph's decompiled
 * form (AppNavLambda.kt case 0, RouteContentLambda.kt) and the shell scaffold (ScreenContent.java
 * kind 0); routes keep the graph's strings and order.
 */
@Composable
fun AppNavHost(navController: NavHostController, intentLink: StateFlow<DeepLink?>) {
    val viewModel: MainViewModel = hiltViewModel()
    val startRoute by viewModel.sessionState.collectAsState()
    val role by viewModel.roleState.collectAsState()
    val entry by navController.currentBackStackEntryAsState()
    val route = entry?.destination?.route
    val scope = rememberCoroutineScope()
    // Nothing is shown until the start logic has chosen the first route.
    val start = startRoute ?: return
    Scaffold(
        bottomBar = {
            // The tab bar is shown only on routes that belong to the current role's tabs.
            if (AccountRoleListContent(role).any { it.route == route }) {
                BottomNavBar(role, route) { tab ->
                    navController.navigate(tab) {
                        popUpTo(role.startRoute())
                        launchSingleTop = true
                    }
                }
            }
        },
        contentWindowInsets = WindowInsets(0),
    ) { padding ->
        NavHost(navController, startDestination = start, modifier = Modifier.padding(padding)) {
            composable("onboarding") {
                OnboardingScreen(onDone = {
                    viewModel.completeOnboarding()
                    navController.navigate("auth") { popUpTo("onboarding") { inclusive = true } }
                })
            }
            // Signed in, the role's start route opens on the main thread, wherever the role lookup resumed.
            composable("auth") {
                AuthScreen(onAuthenticated = { scope.launch(Dispatchers.Main) { openStartRoute(viewModel, navController) } })
            }
            composable("auth/switch/{phone}") { backStackEntry ->
                AuthScreen(
                    onAuthenticated = { scope.launch(Dispatchers.Main) { openStartRoute(viewModel, navController) } },
                    prefillPhone = backStackEntry.arguments?.getString("phone"),
                )
            }
            composable("catalog") {
                MainScreen(
                    onOpenMaster = { masterId -> navController.navigate("master-profile/$masterId") },
                    onOpenNotifications = { navController.navigate("notifications") },
                )
            }
            composable("master-profile/{masterId}") { entry ->
                // A missing id gives "", which the screen shows as not found.
                val masterId = entry.arguments?.getString("masterId") ?: ""
                CatalogMasterScreen(
                    masterId = masterId,
                    onBack = { navController.popBackStack() },
                    onBook = { navController.navigate("booking/$masterId") },
                    onChat = { threadKey -> navController.navigate("chat/${Uri.encode(threadKey)}") },
                )
            }
            composable("booking/{masterId}") { entry ->
                BookingScreen(
                    masterId = entry.arguments?.getString("masterId") ?: "",
                    onBack = { navController.popBackStack() },
                    // After booking, "bookings" replaces the booking screen in the back stack.
                    onBooked = {
                        navController.navigate("bookings") { popUpTo("booking/{masterId}") { inclusive = true } }
                    },
                    onHome = {
                        navController.navigate("catalog") {
                            popUpTo("catalog") { inclusive = false }
                            launchSingleTop = true
                        }
                    },
                )
            }
            // Opened from the profile's menu (NavigationAction kind 9); a signed-out answer goes to sign-in.
            composable("favorites") {
                FavoritesScreen(
                    onBack = { navController.popBackStack() },
                    onOpenMaster = { masterId -> navController.navigate("master-profile/$masterId") },
                    onLoggedOut = { navController.navigate("auth") },
                )
            }
            // Opened from the catalog header's bell; the bar's settings button opens the preferences.
            composable("notifications") {
                NotificationsScreen(
                    onBack = { navController.popBackStack() },
                    onLoggedOut = { navController.navigate("auth") },
                    onOpenSettings = { navController.navigate("notifications/settings") },
                )
            }
            composable("notifications/settings") {
                SettingsScreen(
                    onBack = { navController.popBackStack() },
                    onLoggedOut = { navController.navigate("auth") },
                )
            }
        }
    }
}

/** After a sign-in: the role's start route replaces the whole back stack (StartScreenNavigator). */
private suspend fun openStartRoute(viewModel: MainViewModel, navController: NavHostController) {
    val role = viewModel.fetchRole()
    navController.navigate(role.startRoute()) {
        popUpTo(navController.graph.startDestinationId) { inclusive = true }
        launchSingleTop = true
    }
}
