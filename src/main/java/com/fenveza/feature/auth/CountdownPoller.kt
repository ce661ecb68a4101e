/*
 * Runs a login challenge's ten-minute countdown in LoginViewModel's scope and writes the seconds
 * left into its UI state every second. It periodically asks the repository for the challenge
 * status and stops early once the view model reports the status handled. A helper also scrolls a
 * day strip to an index and reports that day's date.
 */
package com.fenveza.feature.auth

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import com.fenveza.core.model.LoginChallengeState
import com.fenveza.core.model.MasterDay
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.britera.state.Conflict
import app.britera.state.Success

internal class CountdownPoller(private val viewModel: LoginViewModel) {

    fun startCountdown(): Job =
        viewModel.viewModelScope.launch {
            // 600 seconds is ten minutes; the loop ends at zero or when the returned Job is
            // cancelled.
            var secondsLeft = 600
            var pollCounter = 0
            var pollElapsed = 0
            while (isActive && secondsLeft > 0) {
                // delay is cancellable, so cancelling the Job stops the loop at the next tick.
                delay(1_000L)
                secondsLeft--
                pollCounter++
                pollElapsed++
                viewModel._uiState.update { it.copy(challengeSecondsLeft = secondsLeft) }
                // Poll every 2 s during the first two minutes, then every 10 s
                val interval = if (pollElapsed <= 120) 2 else 10
                // Polls run at ticks 2, 4, … 120, then the counter counts from zero at 10 s
                // spacing: 130, 140, … 600.
                if (pollCounter >= interval) {
                    pollCounter = 0
                    // With no active challenge the countdown ends quietly, without setting the
                    // expired error.
                    val challenge = viewModel.activeChallenge ?: return@launch
                    // The tick loop suspends here, so a slow response delays the following ticks.
                    val statusResult = withContext(viewModel.ioDispatcher) {
                        viewModel.authRepository.checkChallenge(challenge)
                    }
                    if (statusResult is Success) {
                        // Results that are not Success are ignored and ticking continues; only a
                        // true return from the handler ends the countdown.
                        if (viewModel.handleLoginChallengeState(statusResult.value.status)) return@launch
                    }
                }
                // Tick 600 also polls first, so a status found in the last second returns before
                // expiry is set.
                if (secondsLeft == 0) {
                    viewModel._uiState.update {
                        it.copy(
                            error = Conflict("challenge_expired"),
                            challengeStatus = LoginChallengeState.EXPIRED,
                        )
                    }
                }
            }
        }
}

/** Scrolls to the day at [index] and reports that day's date. */
internal suspend fun scrollToDay(
    scrollState: ScrollState,
    index: Int,
    itemSizePx: Int,
    days: State<List<MasterDay>>,
    onDateSelected: State<(String) -> Unit>,
) {
    // coerceAtLeast(1) keeps a zero or negative size from collapsing every index to 0; index 3 at
    // 80 px scrolls to 240.
    scrollState.animateScrollTo(itemSizePx.coerceAtLeast(1) * index)
    // Reading the State values here uses the latest list and callback; an out-of-range index
    // scrolls but reports no date.
    val day = days.value.getOrNull(index)
    if (day != null) {
        onDateSelected.value(day.date)
    }
}
