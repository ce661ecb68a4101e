/*
 * Builds the offer wizard screen. A header is wired to the back and close actions, and a progress
 * indicator appears outside edit mode. Below them the screen shows loading, not-found, an error
 * with retry, or the step content, in that order of priority. Detail content is added only in the
 * step-content case.
 */
package app.work.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.services.icons.Dimens as Spacing

@Composable
fun WeightedRowContent(
    state: OfferWizardState,
    actions: MasterOfferWizardActions,
) {
    Column(modifier = Modifier.fillMaxSize().padding(horizontal = Spacing.large)) {
        WorkEditor(
            state = state,
            onBackStep = actions.onBack,
            onBackEditor = actions.onClose,
        )
        if (!state.isEditing) ProgressSteps(step = state.step)
        // Branches are checked top to bottom, so loading wins even when editMissing or an error is
        // also set.
        when {
            state.loading -> loadingState()
            state.editMissing -> NotFoundMessage(onBackEditor = actions.onClose)
            state.error != null -> errorWithRetry(
                error = state.error,
                onRetry = actions.onRetry,
            )
            else -> WorkStepContent(
                state = state,
                actions = actions,
                modifier = Modifier.weight(1f),
            )
        }
        // This matches the else branch above, so details render only with step content, below it.
        if (!state.loading && !state.editMissing && state.error == null) {
            WorkDetailContent(
                state = state,
                actions = actions,
            )
        }
    }
}
