/*
 * Implements one no-argument callback type whose behaviour is chosen by an integer code, so a
 * single class can serve as many screen actions across several view models. invoke casts receiver
 * to the view model that code expects, then does one of three things: rewrites a field of that
 * view model's state flow, calls one of its methods, or launches a coroutine in its
 * viewModelScope. A kind paired with the wrong receiver type throws ClassCastException when
 * invoked, and any kind above 28 falls through to the UpdateViewModel update check.
 */
package app.profile

import androidx.lifecycle.viewModelScope
import app.support.ui.SupportViewModel
import app.support.ui.TicketViewModel
import app.update.ui.UpdateViewModel
import kotlinx.coroutines.launch

/**
 * Bound view-model actions handed to the screens; [kind] selects which action runs on [receiver].
 */
class DevicesActionDispatcher(
    private val kind: Int,
    private val receiver: Any,
) : (() -> Unit) {
    /**
     * Each branch reads state at the moment of the tap, so guards such as submitting or
     * loadingMore are checked against the latest snapshot rather than the one at construction.
     */
    override fun invoke() {
        when (kind) {
            // Submits the selected claim match only when one is set, nothing is in flight and the
            // code has exactly six characters; a five-character code such as "12345" does nothing.
            0 -> (receiver as CardMatchesViewModel).let { vm ->
                val c = vm.uiStateFlow
                val v = c.value
                val matched = v.claimMatch
                if (matched != null && !v.submitting && v.code.length == 6) {
                    while (true) {
                        val ev = c.value
                        // compareAndSet fails if another writer replaced the value after ev was
                        // read, so the loop rereads and retries instead of overwriting that newer
                        // state.
                        if (c.compareAndSet(ev, ev.copy(submitting = true, error = null))) break
                    }
                    // The coroutine gets v, the snapshot read before submitting was set to true,
                    // together with the match taken from it.
                    vm.viewModelScope.launch(
                        block = CardMatchesViewModel.SubmitMatchActionCoroutine(vm, matched, v, null),
                    )
                }
            }
            // Clears only rejectMatch and leaves submitting and error untouched.
            1 -> (receiver as CardMatchesViewModel).let { vm ->
                val c = vm.uiStateFlow
                while (true) {
                    val ev = c.value
                    if (c.compareAndSet(ev, ev.copy(rejectMatch = null))) break
                }
            }
            2 -> (receiver as CardMatchesViewModel).let { vm ->
                val c = vm.uiStateFlow
                val v = c.value
                val matched = v.rejectMatch
                // Unlike case 0 there is no code-length check; only a pending reject match and an
                // idle state are required.
                if (matched != null && !v.submitting) {
                    while (true) {
                        val ev = c.value
                        // Clearing rejectMatch in the same atomic step as setting submitting means
                        // no state is ever published with both set by this path.
                        if (c.compareAndSet(ev, ev.copy(submitting = true, error = null, rejectMatch = null))) break
                    }
                    vm.viewModelScope.launch(block = CardMatchesViewModel.SuspendTask(vm, matched, null))
                }
            }
            // Launched without any guard, so repeated taps start one coroutine each.
            3 -> (receiver as AccountDeletionViewModel).let { vm ->
                vm.viewModelScope.launch(block = AccountDeletionViewModel.ContinuationTask(vm, null))
            }
            4 -> (receiver as AccountDeletionViewModel).let { vm ->
                val c = vm.stateFlow
                while (true) {
                    val ev = c.value
                    // Cases 4 and 5 only flip confirmVisible, with 4 setting it and 5 clearing it.
                    if (c.compareAndSet(ev, ev.copy(confirmVisible = true))) break
                }
            }
            5 -> (receiver as AccountDeletionViewModel).let { vm ->
                val c = vm.stateFlow
                while (true) {
                    val ev = c.value
                    if (c.compareAndSet(ev, ev.copy(confirmVisible = false))) break
                }
            }
            // Like case 3, launched without checking whether a deletion is already running.
            6 -> (receiver as AccountDeletionViewModel).let { vm ->
                vm.viewModelScope.launch(block = AccountDeletionViewModel.DeleteAccountTask(vm, null))
            }
            7 -> (receiver as MatchCardsViewModel).let { vm ->
                vm.viewModelScope.launch(block = MatchCardsViewModel.LoadCoroutine(vm, null))
            }
            8 -> (receiver as MatchCardsViewModel).let { vm ->
                val c = vm.uiState
                while (true) {
                    val ev = c.value
                    // Only sets the dialog; the logout itself runs from case 11.
                    if (c.compareAndSet(ev, ev.copy(dialog = DeviceAction.LOGOUT_ALL))) break
                }
            }
            9 -> (receiver as MatchCardsViewModel).let { vm ->
                val c = vm.uiState
                while (true) {
                    val ev = c.value
                    // Clears pendingDeviceId together with the dialog, which stops a later case 10
                    // from acting on it.
                    if (c.compareAndSet(ev, ev.copy(dialog = null, pendingDeviceId = null))) break
                }
            }
            10 -> (receiver as MatchCardsViewModel).let { vm ->
                val id = vm.uiState.value.pendingDeviceId
                if (id != null) {
                    vm.viewModelScope.launch(block = MatchCardsViewModel.SuspendTask(vm, id, null))
                }
            }
            11 -> (receiver as MatchCardsViewModel).let { vm ->
                vm.viewModelScope.launch(block = MatchCardsViewModel.LogoutAllCoroutine(vm, null))
            }
            12 -> (receiver as SettingsViewModel).let { vm ->
                val c = vm.stateFlow
                while (true) {
                    val ev = c.value
                    // Clears both error fields in one update.
                    if (c.compareAndSet(ev, ev.copy(error = null, actionError = null))) break
                }
            }
            13 -> (receiver as SettingsViewModel).let { vm ->
                vm.viewModelScope.launch(block = SettingsViewModel.LoadDevicesCoroutine(vm, null))
            }
            14 -> (receiver as SettingsViewModel).let { vm ->
                if (!vm.stateFlow.value.initialized) {
                    vm.viewModelScope.launch(block = SettingsViewModel.SaveSettingsCoroutine(vm, null))
                }
            }
            15 -> (receiver as SettingsViewModel).let { vm ->
                val c = vm.stateFlow
                while (true) {
                    val ev = c.value
                    if (c.compareAndSet(ev, ev.copy(loggedOut = true))) break
                }
            }
            16 -> (receiver as SettingsViewModel).let { vm ->
                val c = vm.stateFlow
                while (true) {
                    val ev = c.value
                    // Cases 15 and 16 set and reset loggedOut with the same retry loop.
                    if (c.compareAndSet(ev, ev.copy(loggedOut = false))) break
                }
            }
            // Delegates to the view model's own loadDevices, whereas case 13 builds and launches
            // LoadDevicesCoroutine here.
            17 -> (receiver as SettingsViewModel).loadDevices()
            18 -> (receiver as SettingsViewModel).let { vm ->
                vm.viewModelScope.launch(block = SettingsViewModel.LogoutCoroutine(vm, null))
            }
            19 -> (receiver as SavedProfilesViewModel).let { vm ->
                val c = vm.uiState
                while (true) {
                    val ev = c.value
                    // Clears the pending removal and any message together, which also hides the
                    // removal dialog drawn from pendingRemoval.
                    if (c.compareAndSet(ev, ev.copy(pendingRemoval = null, message = null))) break
                }
            }
            20 -> (receiver as SavedProfilesViewModel).let { vm ->
                val c = vm.uiState
                val v = c.value
                val pending = v.pendingRemoval
                if (pending != null) {
                    // Whether the pending profile is the active one is decided at tap time and
                    // handed to the coroutine as active.
                    val active = pending.accountId == v.activeAccountId
                    vm.viewModelScope.launch(
                        block = SavedProfilesViewModel.SetActiveCoroutine(active, vm, pending, null),
                    )
                }
            }
            21 -> (receiver as SupportViewModel).let { vm ->
                val t = vm.ticketsState.value
                // nextCursor acts as the topic; when it is null the submission is skipped
                // entirely.
                val topic = t.nextCursor
                if (topic != null) {
                    val body = t.message
                    // The body must be non-blank and at most 2000 characters, so 2000 passes and
                    // 2001 is refused, with no submission already running.
                    if (topic != null && body.isNotBlank() && !t.submitting && body.length <= 2000) {
                        // Reuse the id so a retried submission is not duplicated.
                        val id = vm.query ?: java.util.UUID.randomUUID().toString()
                        vm.query = id
                        vm.viewModelScope.launch(block = SupportViewModel.SuspendStepTask(vm, topic, t, id, null))
                    }
                }
            }
            22 -> (receiver as SupportViewModel).loadInitial()
            23 -> (receiver as SupportViewModel).let { vm ->
                val c = vm.ticketsState
                val filter = c.value.topic
                // Skips when no topic is set or a load-more is already running, so pages are not
                // requested twice at once.
                if (filter != null && !c.value.loadingMore) {
                    vm.viewModelScope.launch(block = SupportViewModel.SuspendTask(vm, filter, null))
                }
            }
            24 -> (receiver as SupportViewModel).let { vm ->
                val c = vm.ticketsState
                while (true) {
                    val ev = c.value
                    // Clears submitError only.
                    if (c.compareAndSet(ev, ev.copy(submitError = null))) break
                }
            }
            25 -> (receiver as TicketViewModel).let { vm ->
                val c = vm.state
                while (true) {
                    val ev = c.value
                    if (c.compareAndSet(ev, ev.copy(error = null))) break
                }
            }
            26 -> (receiver as TicketViewModel).let { vm ->
                val pending = vm.pendingReply
                if (pending != null) {
                    val p = pending
                    // Needs a pendingReply and no earlier-page load in progress; p is the value
                    // read here.
                    if (!vm.state.value.loadingEarlier) {
                        vm.viewModelScope.launch(block = TicketViewModel.LoadEarlierCoroutine(vm, p, null))
                    }
                }
            }
            27 -> (receiver as TicketViewModel).let { vm ->
                val s = vm.state.value
                val body = s.replyText
                // Same limits as case 21: non-blank, at most 2000 characters and not already
                // submitting.
                if (body.isNotBlank() && body.length <= 2000 && !s.submitting) {
                    // Reuse the id so a retried reply is not duplicated.
                    val id = vm.mutationId ?: java.util.UUID.randomUUID().toString()
                    vm.mutationId = id
                    vm.viewModelScope.launch(block = TicketViewModel.SubmitReplyCoroutine(vm, s, id, null))
                }
            }
            // Reloads the ticket unconditionally, with no in-flight check.
            28 -> (receiver as TicketViewModel).let { vm ->
                vm.viewModelScope.launch(block = TicketViewModel.LoadTicketCoroutine(vm, null))
            }
            else -> (receiver as UpdateViewModel).let { vm ->
                vm.viewModelScope.launch(block = UpdateViewModel.UpdateCheckAction(vm, null))
            }
        }
    }
}
