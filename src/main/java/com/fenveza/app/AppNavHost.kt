package com.fenveza.app

import android.net.Uri
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.booking.MasterBookingRoute
import app.catalog.FavoritesScreen
import app.cyralor.CyraLorContent
import app.catalog.MainScreen
import app.bookings.BookingsScreen
import app.booking.MasterDayRoute
import app.booking.MasterImportRoute
import app.booking.MasterManualBookingRoute
import app.booking.MasterScheduleRoute
import app.chat.ChatInfoScreen
import app.chat.ChatListScreen
import app.chat.ChatThreadScreen
import app.clientcard.ClientsScreen
import app.catalog.master.CatalogMasterScreen
import app.membership.MembershipScreen
import app.profile.ClaimScreen
import app.profile.DeleteAccountScreen
import app.profile.DevicesScreen
import app.profile.ProfilesScreen
import app.profile.SettingsScreen
import app.schedule.ScheduleScreens
import app.support.ui.FaqRoute
import app.support.ui.SupportRoute
import app.support.ui.TicketScreen
import app.subscription.MasterSubscriptionScreen
import app.ui.content.showDiscardDialogs
import app.ui.content.showModerationScreen
import app.ui.content.showReviewsScreen
import app.ui.content.showVisibilityScreen
import app.ui.content.showProfileMenu
import app.update.ui.UpdateInstallScreen
import app.work.ui.PlacesScreen
import app.work.ui.ProposalComposeScreen
import app.work.ui.ScheduleScreen
import app.work.ui.ServiceWizardScreen
import booking.BookingScreen
import com.fenveza.core.model.AccountRole
import com.fenveza.feature.auth.AuthScreen
import com.fenveza.feature.auth.LoginApprovalDialog
import deeplink.DeepLink
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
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
    // Links and push taps (ClientShellViewModel): each waits for a route it may leave and opens its
    // screen in the role it belongs to; the tabs follow a role switched that way.
    val shell: ClientShellViewModel = hiltViewModel()
    val link by intentLink.collectAsState()
    val pendingLink = shell.pendingLink.collectAsState()
    val pushDestination = shell.inboxCount.collectAsState()
    val currentRole = viewModel.roleState.collectAsState()
    val shellRole by shell.role.collectAsState()
    LaunchedEffect(link) { link?.let(shell::openLink) }
    LaunchedEffect(role) { shell.syncRole() }
    LaunchedEffect(shellRole) { viewModel.fetchRole() }
    // They navigate on the main thread, wherever the role lookups resumed.
    LaunchedEffect(pendingLink.value, route) {
        withContext(Dispatchers.Main) {
            with(RoleRedirectLambda(pendingLink.value, route, shell, navController, currentRole, shell::clearLink, currentRole)) {
                invoke()
            }
        }
    }
    LaunchedEffect(pushDestination.value, route) {
        withContext(Dispatchers.Main) {
            StartRouteResolver(route, shell, navController, currentRole, pushDestination, currentRole).resolve()
        }
    }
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
                    onLoggedOut = { openSignIn(navController) },
                )
            }
            // The client's bookings tab: no back arrow; "Найти мастера" returns to the catalog tab.
            composable("bookings") {
                BookingsScreen(
                    onBack = null,
                    onFindMaster = {
                        navController.navigate("catalog") {
                            popUpTo("catalog") { inclusive = false }
                            launchSingleTop = true
                        }
                    },
                    title = null,
                    onBookAgain = { masterId -> navController.navigate("booking/$masterId") },
                )
            }
            // One booking's details over the list (booking links); the third argument is the booking's id.
            composable("bookings/detail/{bookingId}") { entry ->
                BookingsScreen(
                    onBack = { navController.popBackStack() },
                    onFindMaster = {
                        navController.navigate("catalog") {
                            popUpTo("catalog") { inclusive = false }
                            launchSingleTop = true
                        }
                    },
                    title = entry.arguments?.getString("bookingId") ?: "",
                    onBookAgain = { masterId -> navController.navigate("booking/$masterId") },
                )
            }
            // The master's start route and first tab: the week board of the journal. A booking made from it hands
            // back its start ("created_booking_starts_at", RouteAction kind 0), which the board focuses once.
            composable("master/today") { entry ->
                val createdStartsAt by entry.savedStateHandle.getStateFlow<String?>("created_booking_starts_at", null).collectAsState()
                MasterScheduleRoute(
                    onOpenDay = { date -> navController.navigate("master/day/$date") },
                    onCreateBooking = { date -> navController.navigate("master/booking/new/$date") },
                    onOpenImport = { date -> navController.navigate("master/import/$date") },
                    onOpenAccount = { navController.navigate("master/account") },
                    onOpenVisibility = { navController.navigate("master/visibility") },
                    onOpenSubscription = { navController.navigate("master/subscription") },
                    onLoggedOut = { openSignIn(navController) },
                    onOpenBooking = { date, minute -> navController.navigate("master/booking/new/$date?start=$minute") },
                    onOpenNotifications = { navController.navigate("notifications") },
                    focusDate = createdStartsAt,
                    onFocusDateConsumed = { BackStackEntryLambda(entry, 0)() },
                )
            }
            // The master's profile tab: the account hub; its entries open the master's sections.
            composable("master/account") {
                showProfileMenu(
                    onOpenWorks = { navController.navigate("master/services") },
                    onOpenSchedule = { navController.navigate("master/schedule") },
                    onOpenPortfolio = { navController.navigate("master/portfolio") },
                    onOpenImport = { date -> navController.navigate("master/import/${date.orEmpty()}") },
                    onOpenStats = { navController.navigate("master/stats") },
                    onOpenReviews = { navController.navigate("master/reviews") },
                    onOpenVisibility = { navController.navigate("master/visibility") },
                    onOpenSubscription = { navController.navigate("master/subscription") },
                    onOpenChat = { navController.navigate("chat") },
                    onOpenDevices = { navController.navigate("profile/devices") },
                    onOpenOutbox = { navController.navigate("master/outbox") },
                    onOpenAbout = { navController.navigate("about") },
                    onOpenSupport = { navController.navigate("support") },
                    onLoggedOut = { openSignIn(navController) },
                    // The mirror of the client's switch: the stored role, then that role's start route.
                    onSwitchToClient = {
                        scope.launch(Dispatchers.Main) {
                            viewModel.sessionPreferences.storeRole(AccountRole.CLIENT.name)
                            openStartRoute(viewModel, navController)
                        }
                    },
                )
            }
            composable("master/outbox") {
                showDiscardDialogs(onBack = { navController.popBackStack() })
            }
            // The master's sections opened from the account hub.
            composable("master/portfolio") {
                showModerationScreen(onBack = { navController.popBackStack() }, onLoggedOut = { openSignIn(navController) })
            }
            // One day of the journal (the board's "День", RouteAction kinds 5/15); a visit opens the master's booking.
            composable("master/day/{date}") {
                MasterDayRoute(
                    onBack = { navController.popBackStack() },
                    onOpenBooking = { bookingId -> navController.navigate("master/booking/$bookingId") },
                    onCreateBooking = { date -> navController.navigate("master/booking/new/$date") },
                    onLoggedOut = { openSignIn(navController) },
                )
            }
            // The manual booking (the board's "Записать" or a free window, the day's "Записать клиента"). On success
            // the booking's start goes into the previous entry (RouteAction kind 0) and the form closes.
            composable(
                "master/booking/new/{date}?start={start}",
                arguments = listOf(navArgument("start") { type = NavType.StringType; nullable = true }),
            ) {
                MasterManualBookingRoute(
                    onBack = { navController.popBackStack() },
                    onCreated = { startsAt ->
                        navController.previousBackStackEntry?.savedStateHandle?.set("created_booking_starts_at", startsAt)
                        navController.popBackStack()
                    },
                    onLoggedOut = { openSignIn(navController) },
                )
            }
            // The notebook import (the board's "Импорт", the account hub's "Перенести из тетради").
            composable("master/import/{date}") {
                MasterImportRoute(
                    onBack = { navController.popBackStack() },
                    onOpenDay = { date -> navController.navigate("master/day/$date") },
                )
            }
            composable("master/visibility") {
                showVisibilityScreen(onBack = { navController.popBackStack() }, onLoggedOut = { openSignIn(navController) })
            }
            composable("master/subscription") {
                MasterSubscriptionScreen(onBack = { navController.popBackStack() }, onLoggedOut = { openSignIn(navController) })
            }
            // The master's booking (RouteAction kinds 2/6/12: a day's visit, push and booking links).
            composable("master/booking/{bookingId}") { entry ->
                MasterBookingRoute(
                    bookingId = entry.arguments?.getString("bookingId").orEmpty(),
                    onBack = { navController.popBackStack() },
                    onLoggedOut = { openSignIn(navController) },
                )
            }
            // The master's clients tab; a client's booking opens the master's booking screen.
            composable("master/clients") {
                ClientsScreen(
                    onBack = { navController.popBackStack() },
                    onOpenChat = { threadKey -> navController.navigate("chat/${Uri.encode(threadKey)}") },
                    onOpenBooking = { bookingId -> navController.navigate("master/booking/$bookingId") },
                    onLoggedOut = { openSignIn(navController) },
                )
            }
            // From a chat thread's title: the thread's client card opens over the list.
            composable("master/clients/chat/{threadId}") { entry ->
                ClientsScreen(
                    onBack = { navController.popBackStack() },
                    onOpenChat = { navController.popBackStack() },
                    onOpenBooking = { bookingId -> navController.navigate("master/booking/$bookingId") },
                    onLoggedOut = { openSignIn(navController) },
                    openClientId = entry.arguments?.getString("threadId"),
                )
            }
            // The master's working week, from the account hub's "Расписание". Its links open the weekly
            // breaks and the days off (RoutePrefetch kinds 26, 27); the breaks link to the days off.
            composable("master/schedule") {
                ScheduleScreens.showVacationScreen(
                    onBack = { navController.popBackStack() },
                    onOpenBreaks = { navController.navigate("master/schedule/breaks") },
                    onOpenTimeOff = { navController.navigate("master/schedule/time-off") },
                    onLoggedOut = { openSignIn(navController) },
                )
            }
            composable("master/schedule/breaks") {
                ScheduleScreens.showWeeklyScreen(
                    onBack = { navController.popBackStack() },
                    onOpenTimeOff = { navController.navigate("master/schedule/time-off") },
                    onLoggedOut = { openSignIn(navController) },
                )
            }
            composable("master/schedule/time-off") {
                ScheduleScreens.showBreakScreen(onBack = { navController.popBackStack() }, onLoggedOut = { openSignIn(navController) })
            }
            composable("master/stats") {
                CyraLorContent(onBack = { navController.popBackStack() }, onLoggedOut = { openSignIn(navController) })
            }
            composable("master/reviews") {
                showReviewsScreen(onBack = { navController.popBackStack() }, onLoggedOut = { openSignIn(navController) })
            }
            // The master's works and services, from the account menu (NavigationAction kind 4).
            composable("master/services") {
                PlacesScreen(
                    onBack = { navController.popBackStack() },
                    onAddWork = { navController.navigate("master/services/new") },
                    onOpenProposals = { navController.navigate("master/services/proposals") },
                    onEditWork = { offerId -> navController.navigate("master/services/edit/${Uri.encode(offerId)}") },
                    onOpenSchedule = { kind, id, name ->
                        navController.navigate("master/services/schedule/$kind/$id?name=${Uri.encode(name)}")
                    },
                    onLoggedOut = { openSignIn(navController) },
                )
            }
            composable(
                "master/services/schedule/{kind}/{id}?name={name}",
                arguments = listOf(
                    navArgument("kind") { type = NavType.StringType },
                    navArgument("id") { type = NavType.IntType },
                    navArgument("name") { type = NavType.StringType; defaultValue = "" },
                ),
            ) {
                ScheduleScreen(onBack = { navController.popBackStack() }, onLoggedOut = { openSignIn(navController) })
            }
            composable("master/services/proposals") {
                ProposalComposeScreen(onBack = { navController.popBackStack() }, onLoggedOut = { openSignIn(navController) })
            }
            // A new offer and an edited one both return to the list, which refreshes on resume.
            composable("master/services/new") {
                ServiceWizardScreen(
                    onClose = { navController.popBackStack() },
                    onCreated = { navController.popBackStack() },
                    onLoggedOut = { openSignIn(navController) },
                )
            }
            composable("master/services/edit/{offerId}") {
                ServiceWizardScreen(
                    onClose = { navController.popBackStack() },
                    onCreated = { navController.popBackStack() },
                    onLoggedOut = { openSignIn(navController) },
                )
            }
            // Opened from the catalog header's bell; the bar's settings button opens the preferences.
            composable("notifications") {
                NotificationsScreen(
                    onBack = { navController.popBackStack() },
                    onLoggedOut = { openSignIn(navController) },
                    onOpenSettings = { navController.navigate("notifications/settings") },
                )
            }
            composable("notifications/settings") {
                SettingsScreen(
                    onBack = { navController.popBackStack() },
                    onLoggedOut = { openSignIn(navController) },
                )
            }
            composable("chat") {
                ChatListScreen(
                    onOpenThread = { threadId -> navController.navigate("chat/${Uri.encode(threadId)}") },
                    onLoggedOut = { openSignIn(navController) },
                )
            }
            composable("chat/{threadId}") {
                ChatThreadScreen(
                    onBack = { navController.popBackStack() },
                    onLoggedOut = { openSignIn(navController) },
                    // The thread's title opens the client's card for a master, the peer's profile
                    // for a client (ChatThreadLinkAction).
                    onOpenMasterProfile = { thread -> ChatThreadLinkAction(navController, thread, if (role == AccountRole.MASTER) 0 else 1) },
                )
            }
            composable("chat/peer/{threadId}") {
                ChatInfoScreen(onBack = { navController.popBackStack() }, onLoggedOut = { openSignIn(navController) })
            }
            composable("profile") {
                SettingsScreen(
                    onOpenChat = { navController.navigate("chat") },
                    onOpenDevices = { navController.navigate("profile/devices") },
                    onOpenAbout = { navController.navigate("about") },
                    onOpenDeleteAccount = { navController.navigate("profile/delete-account") },
                    onLoggedOut = { openSignIn(navController) },
                    onOpenFavorites = { navController.navigate("favorites") },
                    onOpenCardMatches = { navController.navigate("profile/card-matches") },
                    onOpenProfiles = { navController.navigate("profile/profiles") },
                    // A master's role switch: the stored role, then that role's start route.
                    onSwitchToMaster = {
                        scope.launch(Dispatchers.Main) {
                            viewModel.sessionPreferences.storeRole(AccountRole.MASTER.name)
                            openStartRoute(viewModel, navController)
                        }
                    },
                    onBecomeMaster = { navController.navigate("profile/become-master") },
                )
            }
            // The client's master application; an approved one opens the master's cabinet (role switch).
            composable("profile/become-master") {
                MembershipScreen(
                    onBack = { navController.popBackStack() },
                    onOpenCabinet = {
                        scope.launch(Dispatchers.Main) {
                            viewModel.sessionPreferences.storeRole(AccountRole.MASTER.name)
                            openStartRoute(viewModel, navController)
                        }
                    },
                    onLoggedOut = { openSignIn(navController) },
                )
            }
            composable("profile/card-matches") {
                ClaimScreen(onBack = { navController.popBackStack() }, onLoggedOut = { openSignIn(navController) })
            }
            composable("profile/profiles") {
                ProfilesScreen(
                    onBack = { navController.popBackStack() },
                    // Switching is a new sign-in with the profile's phone filled in (a profile without one: plain sign-in).
                    onSwitch = { profile ->
                        navController.navigate(profile.phone.ifEmpty { null }?.let { "auth/switch/${Uri.encode(it)}" } ?: "auth")
                    },
                    onAdd = { navController.navigate("auth") },
                    onLoggedOut = { openSignIn(navController) },
                )
            }
            composable("profile/devices") {
                DevicesScreen(onBack = { navController.popBackStack() }, onLoggedOut = { openSignIn(navController) })
            }
            composable("profile/delete-account") {
                DeleteAccountScreen(onBack = { navController.popBackStack() }, onDeleted = { openSignIn(navController) })
            }
            // Opened from the master's profile menu (NavigationAction kind 25); a new ticket opens itself.
            composable("support") {
                SupportRoute(
                    onBack = { navController.popBackStack() },
                    onOpenTicket = { ticketId -> navController.navigate("support/tickets/$ticketId") },
                    onOpenFaq = { navController.navigate("support/faq") },
                    onLoggedOut = { openSignIn(navController) },
                )
            }
            // A missing or non-numeric id gives 0, which loads nothing.
            composable("support/tickets/{ticketId}") { entry ->
                TicketScreen(
                    ticketId = entry.arguments?.getString("ticketId")?.toIntOrNull() ?: 0,
                    onBack = { navController.popBackStack() },
                    onLoggedOut = { openSignIn(navController) },
                )
            }
            // Both the back arrow and "Связаться с поддержкой" go back (RoutePrefetch kinds 12, 13).
            composable("support/faq") {
                FaqRoute(onBack = { navController.popBackStack() }, onContactSupport = { navController.popBackStack() })
            }
            // The profile's "О приложении" (NavigationAction kind 7) opens about; an update link opens about/update,
            // which starts the download at once (RouteContentLambda cases 4 and 5).
            composable("about") {
                UpdateInstallScreen(onBackClick = { navController.popBackStack() }, compact = true, fillSize = false)
            }
            composable("about/update") {
                UpdateInstallScreen(onBackClick = { navController.popBackStack() }, compact = true, fillSize = true)
            }
        }
    }
    // Over the shell: another device's login waiting for this one's decision (push login_approval).
    // Without a session here, the dialog's way out is a new sign-in.
    LoginApprovalDialog(onDismiss = { openSignIn(navController) })
}

/** Signed out: sign-in replaces the whole back stack. */
private fun openSignIn(navController: NavHostController) {
    navController.navigate("auth") {
        popUpTo(navController.graph.id) { inclusive = true }
        launchSingleTop = true
    }
}

/** After a sign-in: the role's start route replaces the whole back stack (StartScreenNavigator). */
private suspend fun openStartRoute(viewModel: MainViewModel, navController: NavHostController) {
    val role = viewModel.fetchRole()
    navController.navigate(role.startRoute()) {
        popUpTo(navController.graph.id) { inclusive = true }
        launchSingleTop = true
    }
}
