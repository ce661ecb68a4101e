/*
 * Renders one of the master-side navigation destinations inside a navigation composable, taking
 * the Function4 arguments such a destination receives: an AnimatedContentScope, the
 * NavBackStackEntry, the Composer and an Int. Each instance holds a fixed screenId, a shared
 * NavController and a shared callback. invoke switches on screenId, builds that screen's
 * navigation lambdas through composer.cache, and hands them with the callback to a screen
 * function. The lambdas only pop, navigate up or navigate to a fixed route, so navigation state
 * lives in the NavController and the back stack entry, which branch 0 and the final branch also
 * read.
 */
package com.fenveza.app

import app.profile.AccountScreens
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.cache
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.booking.BookingScreenUtils
import booking.BookingScreens
import app.chat.ChatScreens
import app.clientcard.MasterClientsKt
import app.ui.content.MasterProfileScreens
import moderation.ModerationScreens
import notifications.NotificationsScreensKt
import app.schedule.ScheduleScreens
import app.support.ui.MemberMarker
import visibility.VisibilityScreens
import app.work.ui.MasterScreensKt
import kotlin.text.toIntOrNull

// Content of the master navigation destinations; screenId selects the screen.
// Every callback is remembered in the composition and rebuilt only when its captured values change.
class MasterRouteLambda(
    val navController: NavController,
    val callback: () -> Unit,
    val screenId: Int,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    /**
     * Runs on every composition of the destination. composer.cache stores values in positional
     * slots, so within one branch the cache calls must keep the same order and count between
     * recompositions, or cached lambdas would be matched to the wrong slots.
     */
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, callbackArg: Int) {
        // screenId is a val, so an instance always takes the same branch. Ids 0 to 28 have their
        // own branch; any other value, negative ones included, reaches else and opens the ticket
        // thread screen.
        when(screenId) { 0 -> {
            // The StateFlow comes from the entry's saved state under "created_booking_starts_at"
            // with null as its initial value, so createdStartsAt is null whenever that key holds
            // nothing. Only the current value is passed on to the booking screen.
            val createdStartsAt = kotlin.collections.i0_2.n(
              entry.savedStateHandle.getStateFlow<String?>(
                "created_booking_starts_at",
                null,
              ),
              composer,
            ).value
            // changedInstance compares by identity, so this lambda is rebuilt only when a
            // different NavController instance arrives. The argument it receives is ignored.
            val onNewBooking = composer.cache<(Any?) -> Unit>(composer.changedInstance(navController)) {
              { navController.popBackStack() }
            }
            // navigateUp follows the graph's up hierarchy, while popBackStack removes the top back
            // stack entry; the callbacks in this class use one or the other for similar exits.
            val onEditWorkingHours = composer.cache<(Any?) -> Unit>(composer.changedInstance(navController)) {
              { navController.navigateUp() }
            }
            val onEditBreaks = composer.cache<(Any?) -> Unit>(composer.changedInstance(navController)) {
              { navController.navigateUp() }
            }
            // These route navigations need a destination named "calendar", "services", "clients",
            // "confirm" or "summary" in the graph, because NavController.navigate throws
            // IllegalArgumentException when no destination matches a route.
            val onEditBookingBuffers = composer.cache<() -> Unit>(composer.changedInstance(navController)) {
              { navController.navigate("calendar") }
            }
            val onEditCanceledBookings = composer.cache<() -> Unit>(composer.changedInstance(navController)) {
              { navController.navigate("services") }
            }
            val onEditBookingApprovals = composer.cache<() -> Unit>(composer.changedInstance(navController)) {
              { navController.navigate("clients") }
            }
            // Both arguments are dropped, so nothing from the caller reaches the "confirm" route.
            val onCreateBooking = composer.cache<(Any?, Any?) -> Unit>(composer.changedInstance(navController)) {
              { _, _ -> navController.navigate("confirm") }
            }
            val onVacations = composer.cache<() -> Unit>(composer.changedInstance(navController)) {
              { navController.navigate("summary") }
            }
            // Keyed on entry rather than navController because the lambda captures the back stack
            // entry; a new entry gets a lambda that clears its own saved state.
            val onRefreshHandled = composer.cache<() -> Unit>(composer.changedInstance(entry)) {
              {
                // Removes the stored start time from this entry's saved state, so a later read of
                // the key finds nothing.
                entry.savedStateHandle.remove<String>(
                  "created_booking_starts_at",
                )
              }
            }
            // The shared callback sits seventh, between the approvals and create-booking lambdas.
            // The clearing lambda follows createdStartsAt, so the screen receives the value
            // together with the way to clear it.
            BookingScreenUtils.renderBookingScreen(
              onNewBooking,
              onEditWorkingHours,
              onEditBreaks,
              onEditBookingBuffers,
              onEditCanceledBookings,
              onEditBookingApprovals,
              callback,
              onCreateBooking,
              onVacations,
              createdStartsAt,
              onRefreshHandled,
              composer,
              0,
            )
          }
          1 -> {
            // popBackStack returns whether anything was popped. The () -> Unit lambda discards
            // that Boolean, so a pop on an empty stack goes unnoticed here.
            val onBack = composer.cache<() -> Unit>(composer.changedInstance(navController)) {
              { navController.popBackStack() }
            }
            MasterProfileScreens.showDiscardDialogs(onBack, callback, composer, 0)
          }
          2 -> {
            val onBack = composer.cache<() -> Unit>(composer.changedInstance(navController)) {
              { navController.popBackStack() }
            }
            // Pops like onBack but accepts one argument and ignores it.
            val onSaveSuccess = composer.cache<(Any?) -> Unit>(composer.changedInstance(navController)) {
              { navController.popBackStack() }
            }
            val onEditService = composer.cache<(Any?) -> Unit>(composer.changedInstance(navController)) {
              { navController.navigate("edit") }
            }
            BookingScreens.showBookingDetail(onBack, onSaveSuccess, onEditService, callback, composer, 0)
          }
          3 -> {
            val onBooked = composer.cache<() -> Unit>(composer.changedInstance(navController)) {
              { navController.popBackStack() }
            }
            val onDraftPrepared = composer.cache<(Any?) -> Unit>(composer.changedInstance(navController)) {
              { navController.navigate("next") }
            }
            // This screen takes the Int and the composer before its lambdas, unlike the
            // neighbouring branches, so argument positions must be matched carefully when editing.
            BookingScreens.showCreateBooking(0, composer, onBooked, callback, onDraftPrepared)
          }
          4 -> {
            val onSaved = composer.cache<() -> Unit>(composer.changedInstance(navController)) {
              { navController.popBackStack() }
            }
            val onDeleted = composer.cache<(Any?) -> Unit>(composer.changedInstance(navController)) {
              { navController.navigate("next") }
            }
            BookingScreens.showDraftServices(0, composer, onSaved, callback, onDeleted)
          }
          5 -> {
            val onBack = composer.cache<() -> Unit>(composer.changedInstance(navController)) {
              { navController.popBackStack() }
            }
            MasterProfileScreens.showReviewsScreen(onBack, callback, composer, 0)
          }
          6 -> {
            val onBack = composer.cache<() -> Unit>(composer.changedInstance(navController)) {
              { navController.popBackStack() }
            }
            ModerationScreens.showModerationScreen(onBack, callback, composer, 0)
          }
          7 -> {
            val onBack = composer.cache<() -> Unit>(composer.changedInstance(navController)) {
              { navController.popBackStack() }
            }
            // The two nulls fill the parameters after callback, so this branch supplies nothing
            // for them.
            BookingScreens.showMasterSubscriptionScreen(onBack, callback, null, null, composer, 0, 12)
          }
          8 -> {
            val onBack = composer.cache<(Any?) -> Unit>(composer.changedInstance(navController)) {
              { navController.popBackStack() }
            }
            val onNewClient = composer.cache<(Any?) -> Unit>(composer.changedInstance(navController)) {
              { navController.navigate("card") }
            }
            // Branch 9 calls the same function with a first callback, a thread key and a
            // profile-created callback. Here those slots are null, so the clients screen opens
            // without a thread.
            MasterClientsKt.showClientsScreen(null, onBack, onNewClient, callback, null, null, composer, 6, 48)
          }
          9 -> {
            // Null when the entry has no arguments or no "threadId" string; the null is passed on
            // unchanged.
            val threadKey = entry.arguments?.getString(
              "threadId",
            )
            val onDismiss = composer.cache<() -> Unit>(composer.changedInstance(navController)) {
              { navController.popBackStack() }
            }
            // composer.changed compares threadKey by equality, so moving to another thread
            // rebuilds this lambda even though its body never reads threadKey.
            val onSendMessage = composer.cache<(Any?) -> Unit>(
              composer.changed(threadKey) or composer.changedInstance(navController),
            ) {
              { navController.popBackStack() }
            }
            val onOpenProfile = composer.cache<(Any?) -> Unit>(composer.changedInstance(navController)) {
              { navController.navigateUp() }
            }
            // Uses the same combined key as onSendMessage, so both are rebuilt together when the
            // thread or the controller changes.
            val onProfileCreated = composer.cache<() -> Unit>(
              composer.changed(threadKey) or composer.changedInstance(navController),
            ) {
              { navController.navigate("thread") }
            }
            // onDismiss fills the first slot, and threadKey and onProfileCreated fill the slots
            // that branch 8 leaves null.
            MasterClientsKt.showClientsScreen(
              onDismiss,
              onSendMessage,
              onOpenProfile,
              callback,
              threadKey,
              onProfileCreated,
              composer,
              0,
              0,
            )
          }
          10 -> {
            val onBack = composer.cache<() -> Unit>(composer.changedInstance(navController)) {
              { navController.popBackStack() }
            }
            val onChooseSoldCategories = composer.cache<() -> Unit>(composer.changedInstance(navController)) {
              { navController.navigate("detail") }
            }
            val onChooseServices = composer.cache<() -> Unit>(composer.changedInstance(navController)) {
              { navController.navigateUp() }
            }
            ScheduleScreens.showCyraLorContent(onBack, onChooseSoldCategories, onChooseServices, callback, composer, 0)
          }
          11 -> {
            val onBack = composer.cache<() -> Unit>(composer.changedInstance(navController)) {
              { navController.popBackStack() }
            }
            val onVacationNotice = composer.cache<() -> Unit>(composer.changedInstance(navController)) {
              { navController.navigate("breaks") }
            }
            ScheduleScreens.showVacationScreen(onBack, onVacationNotice, callback, composer, 0)
          }
          12 -> {
            val onBack = composer.cache<() -> Unit>(composer.changedInstance(navController)) {
              { navController.popBackStack() }
            }
            ScheduleScreens.showBreakScreen(onBack, callback, composer, 0)
          }
          13 -> {
            val onBack = composer.cache<() -> Unit>(composer.changedInstance(navController)) {
              { navController.popBackStack() }
            }
            VisibilityScreens.showVisibilityScreen(onBack, callback, composer, 0)
          }
          14 -> {
            val onBack = composer.cache<() -> Unit>(composer.changedInstance(navController)) {
              { navController.popBackStack() }
            }
            MasterProfileScreens.showProfileMenu(onBack, callback, composer, 0)
          }
          15 -> {
            val onBack = composer.cache<() -> Unit>(composer.changedInstance(navController)) {
              { navController.popBackStack() }
            }
            val onSkip = composer.cache<() -> Unit>(composer.changedInstance(navController)) {
              { navController.navigateUp() }
            }
            val onFinish = composer.cache<() -> Unit>(composer.changedInstance(navController)) {
              { navController.popBackStack() }
            }
            val onOpenBooking = composer.cache<(Any?) -> Unit>(composer.changedInstance(navController)) {
              { navController.navigate("next") }
            }
            // All three values are ignored; saving only pops the back stack.
            val onSave = composer.cache<(Any?, Any?, Any?) -> Unit>(composer.changedInstance(navController)) {
              { _, _, _ -> navController.popBackStack() }
            }
            // onBack, onFinish and onSave all pop, onSkip navigates up and onOpenBooking goes to
            // "next", so the wizard's five exits lead to three navigation outcomes.
            MasterScreensKt.ServiceWizardScreen(onBack, onSkip, onFinish, onOpenBooking, onSave, callback, composer, 0)
          }
          16 -> {
            val onBack = composer.cache<() -> Unit>(composer.changedInstance(navController)) {
              { navController.popBackStack() }
            }
            MasterScreensKt.ProposalComposeScreen(onBack, callback, composer, 0)
          }
          17 -> {
            val onBack = composer.cache<() -> Unit>(composer.changedInstance(navController)) {
              { navController.popBackStack() }
            }
            MasterScreensKt.ScheduleScreen(onBack, callback, composer, 0)
          }
          18 -> {
            val onBack = composer.cache<() -> Unit>(composer.changedInstance(navController)) {
              { navController.popBackStack() }
            }
            val onCreateService = composer.cache<() -> Unit>(composer.changedInstance(navController)) {
              { navController.navigate("next") }
            }
            MasterScreensKt.PlacesScreen(onBack, onCreateService, callback, composer, 0)
          }
          // Same callbacks and screen as branch 18, so ids 18 and 19 render PlacesScreen
          // identically.
          19 -> {
            val onBack = composer.cache<() -> Unit>(composer.changedInstance(navController)) {
              { navController.popBackStack() }
            }
            val onCreateService = composer.cache<() -> Unit>(composer.changedInstance(navController)) {
              { navController.navigate("next") }
            }
            MasterScreensKt.PlacesScreen(onBack, onCreateService, callback, composer, 0)
          }
          20 -> {
            val onBack = composer.cache<() -> Unit>(composer.changedInstance(navController)) {
              { navController.popBackStack() }
            }
            val onOpenSettings = composer.cache<() -> Unit>(composer.changedInstance(navController)) {
              { navController.navigate("next") }
            }
            // onOpenSettings follows the shared callback here, rather than preceding it as the
            // extra lambdas do in most other branches.
            NotificationsScreensKt.NotificationsScreen(onBack, callback, onOpenSettings, composer, 0)
          }
          21 -> {
            val onDone = composer.cache<() -> Unit>(composer.changedInstance(navController)) {
              { navController.popBackStack() }
            }
            NotificationsScreensKt.KindLabel(onDone, callback, composer, 0)
          }
          22 -> {
            // Takes one argument and ignores it before popping.
            val onBack = composer.cache<(Any?) -> Unit>(composer.changedInstance(navController)) {
              { navController.popBackStack() }
            }
            ChatScreens.ChatListScreen(onBack, callback, composer, 6)
          }
          23 -> {
            val onBack = composer.cache<() -> Unit>(composer.changedInstance(navController)) {
              { navController.popBackStack() }
            }
            ChatScreens.ChatInfoScreen(onBack, callback, composer, 0)
          }
          24 -> {
            val onBack = composer.cache<() -> Unit>(composer.changedInstance(navController)) {
              { navController.popBackStack() }
            }
            AccountScreens.showClaimScreen(onBack, callback, composer, 0)
          }
          25 -> {
            val onBack = composer.cache<() -> Unit>(composer.changedInstance(navController)) {
              { navController.popBackStack() }
            }
            // The selected reason is ignored; both this and onConfirmDelete only navigate up.
            val onReasonSelected = composer.cache<(Any?) -> Unit>(composer.changedInstance(navController)) {
              { navController.navigateUp() }
            }
            val onConfirmDelete = composer.cache<() -> Unit>(composer.changedInstance(navController)) {
              { navController.navigateUp() }
            }
            AccountScreens.showDeleteAccountScreen(onBack, onReasonSelected, onConfirmDelete, callback, composer, 0)
          }
          26 -> {
            val onBack = composer.cache<() -> Unit>(composer.changedInstance(navController)) {
              { navController.popBackStack() }
            }
            AccountScreens.showDevicesScreen(onBack, callback, composer, 0)
          }
          27 -> {
            val onBack = composer.cache<() -> Unit>(composer.changedInstance(navController)) {
              { navController.popBackStack() }
            }
            AccountScreens.showSettingsScreen(onBack, callback, composer, 0)
          }
          28 -> {
            val onBack = composer.cache<() -> Unit>(composer.changedInstance(navController)) {
              { navController.popBackStack() }
            }
            // The selected profile is ignored; selecting and creating a profile both navigate up.
            val onSelectProfile = composer.cache<(Any?) -> Unit>(composer.changedInstance(navController)) {
              { navController.navigateUp() }
            }
            val onCreateProfile = composer.cache<() -> Unit>(composer.changedInstance(navController)) {
              { navController.navigateUp() }
            }
            MemberMarker.showProfilesScreen(onBack, onSelectProfile, onCreateProfile, callback, composer, 0)
          }
          else -> {
            // Parses the "ticketId" argument: "42" gives 42, while a missing argument, "abc" or
            // "2147483648", which is beyond Int range, makes toIntOrNull yield null and falls back
            // to 0.
            val ticketId = entry.arguments?.getString(
              "ticketId",
            )?.toIntOrNull() ?: 0
            val onBack = composer.cache<() -> Unit>(composer.changedInstance(navController)) {
              { navController.popBackStack() }
            }
            // The thread screen receives only the Int, with 0 standing for any missing or
            // unparsable id.
            MemberMarker.ThreadScreen(ticketId, onBack, callback, composer, 0)
          }
        } }
}
