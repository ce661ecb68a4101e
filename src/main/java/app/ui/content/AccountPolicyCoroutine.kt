/*
 * Runs the horizon update on the repository's dispatcher and writes its result into the shared UI
 * state, clearing the submitting flag on every outcome.
 */
package app.ui.content

import com.fenveza.core.model.MasterPolicy
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/** Saves the booking horizon in days; on failure puts the given policy back and shows the error. */
internal suspend fun AppStateViewModel.applyAccountPolicy(days: Int, policy: MasterPolicy) {
    when (val result = withContext(repository.dispatcher) { repository.updateHorizon(days) }) {
        is Success -> mutableState.update {
            // The summary text is built from the policy the repository returned, not from the
            // requested days.
            it.copy(
                policy = result.data,
                submitting = false,
                horizonSummary = "Клиенты могут записаться на ${formatDays(result.data.horizonDays)} вперёд",
            )
        }
        is Failure -> {
            // An expired session drops the session rather than restoring the policy or showing an
            // error.
            if (result.error == SessionExpiredError) {
                mutableState.update { it.copy(submitting = false, session = null) }
            } else {
                mutableState.update { it.copy(policy = policy, submitting = false, error = result.error) }
            }
        }
    }
}
