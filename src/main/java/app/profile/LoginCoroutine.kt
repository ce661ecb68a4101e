/*
 * Runs one of two suspend actions on a MatchCardsViewModel, chosen by caseIndex. Case 0 sets
 * submitting, awaits refreshToken(true), then clears dialog and submitting. Any other index sets
 * loading with error cleared, then fetches the account and passes a Failure to handleError or a
 * Success to loadDevices. Every state write is a compareAndSet retry loop on mutableState.
 */
package app.profile

import app.britera.state.Failure
import app.britera.state.Success

internal class LoginCoroutine(
  private val viewModel: MatchCardsViewModel,
  private val caseIndex: Int,
) {
  suspend operator fun invoke() {
    when (caseIndex) {
      0 -> {
        var previous: DevicesUiState
        do {
          // Each try re-reads the current value. compareAndSet fails if another writer changed the
          // state in between, so the copy is rebuilt from fresh state rather than overwriting that
          // change.
          previous = viewModel.mutableState.value
        } while (
          !viewModel
            .mutableState
            .compareAndSet(
              expect = previous,
              update = previous.copy(submitting = true),
            )
        )
        // If refreshToken throws, the reset loop below never runs and submitting stays true.
        viewModel.authRepository.refreshToken(true)
        do {
          val previous = viewModel.mutableState.value
        } while (
          !viewModel
            .mutableState
            .compareAndSet(
              expect = previous,
              update = previous.copy(
                dialog = null,
                submitting = false,
              ),
            )
        )
      }

      else -> {
        var previous: DevicesUiState
        do {
          previous = viewModel.mutableState.value
        } while (
          !viewModel
            .mutableState
            .compareAndSet(
              expect = previous,
              update = previous.copy(
                loading = true,
                error = null,
              ),
            )
        )
        // loading is set above but never cleared in this function; the result goes to handleError or
        // loadDevices.
        when (val result = viewModel.authRepository.getAccount2()) {
          is Failure -> viewModel.handleError(result.error)
          is Success -> viewModel.loadDevices(result.value)
        }
      }
    }
  }
}
