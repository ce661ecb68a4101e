/*
 * Runs one of six coroutine bodies, picked by the integer variant, each of which awaits a
 * repository or view-model call and then writes the outcome into that view model's state. The
 * payload and extra arguments are cast to the view model and the argument the chosen branch needs,
 * so a caller must pass the matching types for the variant or the cast throws. Branch 2 alone
 * reads its view model from extra rather than payload. Most branches write state through a
 * compareAndSet retry loop: read the current value, build a copy, and retry if another writer
 * changed it in between, so concurrent updates are not lost.
 */
package app.ui.content

import app.booking.BookingViewModel
import chats.ChatListViewModel
import com.fenveza.app.MainViewModel
import com.fenveza.app.startRoute
import com.fenveza.core.model.AccountRole
import com.fenveza.core.model.ChatThreadsPage
import com.fenveza.core.model.MasterChatSetting
import com.fenveza.core.model.MasterPolicy
import com.fenveza.core.model.MasterSchedule
import com.fenveza.core.model.SavedProfile
import com.fenveza.feature.auth.DecisionReason
import com.fenveza.feature.auth.PairingViewModel
import com.fenveza.feature.auth.PendingDecision
import com.fenveza.feature.auth.errorMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiFailure
import network.ApiSuccess
import network.Forbidden
import app.britera.state.SessionExpiredError
import profiles.ProfilesViewModel
import repository.DeletionFailed
import repository.PairingInvite
import schedule.DaysOffForm
import schedule.ScheduleViewModel
import schedule.toDayItems
import schedule.withError
import java.util.UUID

// Coroutine bodies launched by several view models; [variant] selects which one runs.
class StateUpdater(
    private val variant: Int,
    private val payload: Any?,
    private val flag: Boolean,
    private val extra: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Variants 0 to 5 have their own branches; any other value, including a negative one, runs
        // the chat-list branch.
        when (variant) {
            0 -> {
                val vm = payload as ChatSettingsViewModel
                val enabled = flag
                // extra carries the chatEnabled value to fall back to if the save fails for a
                // reason other than session expiry.
                val previousValue = extra as Boolean
                val result = vm.chatRepository.setChatEnabled(enabled)
                when (result) {
                    is ApiSuccess -> do {
                        // On success the enabled value returned by the server is stored, not the
                        // requested flag, so the state follows what the server accepted.
                        val current = vm.state.value
                    } while (
                        !vm.state.compareAndSet(
                            current,
                            current.copy(chatEnabled = (result.data as MasterChatSetting).enabled, isSavingChat = false),
                        )
                    )
                    is ApiFailure -> {
                        // Session expiry only clears the saving flag and the notice, and sets no
                        // chatError; every other failure restores previousValue and stores the
                        // error.
                        if (result.error == SessionExpiredError) {
                            do {
                                val current = vm.state.value
                            } while (
                                !vm.state.compareAndSet(
                                    current,
                                    current.copy(isSavingChat = false, chatNotice = null),
                                )
                            )
                        } else {
                            do {
                                val current = vm.state.value
                            } while (
                                !vm.state.compareAndSet(
                                    current,
                                    current.copy(chatEnabled = previousValue, isSavingChat = false, chatError = result.error),
                                )
                            )
                        }
                    }
                }
            }
            1 -> {
                val vm = payload as ScheduleViewModel
                val draftState = extra as DaysOffForm
                val shiftEnabled = flag
                // A new random UUID string is generated on every run, so each call to addDaysOff
                // passes a different value in that last argument.
                val result =
                    vm.daysOffRepository.addDaysOff(
                        draftState.comment,
                        draftState.startDate,
                        draftState.dayCount,
                        shiftEnabled,
                        UUID.randomUUID().toString(),
                    )
                when (result) {
                    is ApiSuccess -> do {
                        val current = vm.state.value
                        val schedule = result.data as MasterSchedule
                        // days and movedCount are recomputed on each retry of the loop; with 3
                        // moved bookings the message carries the count 3, and with 0 the plain
                        // days-added message is shown.
                        val days = toDayItems(schedule)
                        val movedCount = schedule.movedBookings.size
                    } while (
                        !vm.state.compareAndSet(
                            current,
                            current.copy(
                                isSaving = false,
                                days = days,
                                dayOffStart = null,
                                dayOffEnd = null,
                                dayOffComment = null,
                                showDayOffDialog = false,
                                error = null,
                                message =
                                    if (movedCount > 0) "Записи перенесены: $movedCount"
                                    else "Выходные добавлены",
                            ),
                        )
                    )
                    is ApiFailure -> do {
                        // withError derives the failed state from the current one, so a retry
                        // rebuilds it from whatever state is newest.
                        val current = vm.state.value
                    } while (
                        !vm.state.compareAndSet(current, withError(current, result.error))
                    )
                }
            }
            2 -> {
                val vm = extra as MainViewModel
                val sessionPreferences = vm.sessionPreferences
                val isMaster = sessionPreferences.isMaster()
                val storedRole = vm.loadStoredRole()
                // A non-master session is always CLIENT; a master becomes CLIENT only when CLIENT
                // was stored, and any other stored value yields MASTER.
                val role =
                    if (!isMaster) AccountRole.CLIENT
                    else if (storedRole != AccountRole.CLIENT) AccountRole.MASTER
                    else AccountRole.CLIENT
                // The role is persisted and published before the onboarding check, so both routes
                // below see the resolved role.
                sessionPreferences.storeRole(role.name)
                vm.roleState.value = role
                // The onboarding check runs on the IO dispatcher.
                val onboardingCompleted = withContext(Dispatchers.IO) { vm.isOnboardingCompleted() }
                if (!onboardingCompleted) {
                    vm.sessionState.value = "onboarding"
                } else {
                    // The outbox is drained only after onboarding is complete, and before the
                    // start route is published.
                    vm.drainOutbox()
                    vm.sessionState.value = startRoute(role)
                }
            }
            3 -> {
                val vm = payload as PairingViewModel
                val invite = extra as PairingInvite
                val sessionRefresh = flag
                val pairingId = invite.id
                // The loop ends once it writes true, whatever the previous value was.
                do {
                    val currentState = vm.busy.value
                } while (!vm.busy.compareAndSet(currentState, true))
                vm.error.value = null
                vm.pendingDecision.value = null
                // The outcome carries both the access result and whether a nonce was used for the
                // attempt.
                val outcome = vm.checkAccess(invite, sessionRefresh)
                when (val access = outcome.result) {
                    is ApiSuccess -> {
                        vm.error.value = null
                        vm.pendingDecision.value = null
                        vm.inbox.dismiss(pairingId)
                    }
                    is ApiFailure -> {
                        val failure = access.error
                        // With a nonce, session expiry or Forbidden becomes a STALE_NONCE pending
                        // decision with no error shown, and other failures show a message. busy is
                        // cleared here because the early return skips the reset at the end.
                        if (outcome.usedNonce) {
                            if (
                                failure == SessionExpiredError ||
                                failure == Forbidden
                            ) {
                                vm.pendingDecision.value =
                                    PendingDecision(pairingId, DecisionReason.STALE_NONCE)
                                vm.error.value = null
                            } else {
                                vm.error.value = errorMessage(failure)
                            }
                            vm.busy.value = false
                            return
                        }
                        if (failure == SessionExpiredError) {
                            // Without a nonce, a null or blank token turns session expiry into a
                            // MISSING_SESSION pending decision with a sign-in prompt; a token that
                            // is present only shows the generic error text.
                            val token: String? = vm.sessionRefresher.currentToken()
                            if (token.isNullOrBlank()) {
                                vm.pendingDecision.value =
                                    PendingDecision(pairingId, DecisionReason.MISSING_SESSION)
                                vm.error.value =
                                    "Сессия на этом устройстве истекла. Войдите в аккаунт и повторите подтверждение."
                            } else {
                                vm.error.value = errorMessage(failure)
                            }
                        } else {
                            vm.error.value = errorMessage(failure)
                        }
                    }
                }
                vm.busy.value = false
            }
            4 -> {
                val vm = payload as BookingViewModel
                val selectedDate = extra as String
                val resetSelection = flag
                val policyResult = vm.policyRepository.loadPolicy()
                val horizonDays =
                    if (policyResult is ApiSuccess) {
                        (policyResult.data as MasterPolicy).horizonDays
                    } else {
                        // Session expiry is passed to handleError and stops the branch, so neither
                        // the horizon nor the slots are updated. Any other failure gives null,
                        // which falls back to 14 below.
                        if ((policyResult as ApiFailure).error == SessionExpiredError) {
                            vm.handleError(policyResult.error)
                            return
                        }
                        null
                    }
                // The horizon is clamped to the range 2 to 14: 30 gives 14, 1 gives 2, and 7 stays
                // 7.
                val maxDays = (horizonDays ?: 14).coerceIn(2, 14)
                do {
                    val currentState = vm.state.value
                } while (
                    !vm.state.compareAndSet(
                        currentState,
                        currentState.copy(bookingHorizonDays = maxDays),
                    )
                )
                // Slots are loaded only after the horizon is written to state.
                vm.loadSlots(selectedDate, resetSelection)
            }
            5 -> {
                val needsDeviceSubscribe = flag
                val vm = payload as ProfilesViewModel
                val profile = extra as SavedProfile
                // When the flag is set, the device registration is deleted first. A DeletionFailed
                // result stores its message and returns before the profile is removed.
                if (needsDeviceSubscribe) {
                    val deletion = vm.deviceRegistration.delete()
                    if (deletion is DeletionFailed) {
                        do {
                            val currentState = vm.state.value
                        } while (
                            !vm.state.compareAndSet(
                                currentState,
                                currentState.copy(error = deletion.message),
                            )
                        )
                        return
                    }
                }
                // The saved profile is removed by accountId, and the removal state is then reset,
                // with needsRelogin taken from the flag.
                vm.savedProfiles.remove(profile.accountId)
                do {
                    val currentState = vm.state.value
                } while (
                    !vm.state.compareAndSet(
                        currentState,
                        currentState.copy(
                            profileToRemove = null,
                            removalStep = 0,
                            error = null,
                            needsRelogin = needsDeviceSubscribe,
                        ),
                    )
                )
            }
            else -> {
                val vm = payload as ChatListViewModel
                val reset = flag
                val actorId = extra as String
                // The reset flag is passed only to the repository; the merge below always appends
                // to the threads already in state.
                val result = vm.threadsRepository.loadThreads(actorId, reset)
                when (result) {
                    is ApiSuccess -> do {
                        val currentState = vm.state.value
                    } while (
                        !vm.state.compareAndSet(
                            currentState,
                            currentState.copy(
                                threads =
                                    (result.data as ChatThreadsPage).items.let { items ->
                                        val knownIds =
                                            currentState.threads.mapTo(LinkedHashSet()) { thread ->
                                                thread.id
                                            }
                                        // New page items are appended in order, skipping ids
                                        // already present: existing [a, b] plus page [b, c] gives
                                        // [a, b, c]. knownIds is rebuilt on each retry.
                                        currentState.threads + items.filter { it.id !in knownIds }
                                    },
                                unreadTotal = (result.data as ChatThreadsPage).unreadTotal,
                                nextCursor = (result.data as ChatThreadsPage).nextCursor,
                                isLoadingMore = false,
                                loadMoreFailed = false,
                            ),
                        )
                    )
                    is ApiFailure -> {
                        // The loading-more flag is cleared before handleError is called, so the
                        // state is settled first.
                        do {
                            val currentState = vm.state.value
                        } while (
                            !vm.state.compareAndSet(
                                currentState,
                                currentState.copy(isLoadingMore = false),
                            )
                        )
                        vm.handleError(result.error, true)
                    }
                }
            }
        }
    }
}
