/*
 * Draws one part of the delete-account screen when an instance is invoked as a composable, chosen
 * by kind and filled from DeleteAccountUiState and the DeleteAccountActions callbacks. Kind 0
 * builds the whole screen: a header with the back action, then a loading view, an error view, or a
 * deletion-status view. Kinds 1 to 3 and the default branch each draw a single piece.
 */
package app.profile

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.services.icons.Dimens
import app.profile.AccountDeletionComposables.DeleteAccountButton
import app.profile.AccountDeletionComposables.DeleteAccountContent
import app.profile.AccountDeletionComposables.DeletionScheduledInfo
import app.profile.ScreenHeader as MessageWithAction

class DeletionScreenContent(
    val actions: DeleteAccountActions,
    val state: DeleteAccountUiState,
    val kind: Int
) {
    /**
     * Takes the arguments in a different order and hands actions, state and kind on to the primary
     * constructor.
     */
    constructor(
        state: DeleteAccountUiState,
        actions: DeleteAccountActions,
        changed: Int,
        kind: Int
    ) : this(actions, state, kind)

    // kind selects which piece of the delete-account screen is drawn
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                Column(
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .padding(horizontal = Dimens.medium)
                ) {
                    MessageWithAction("Удаление аккаунта", actions.onBack)
                    val error = state.error
                    // The branches are checked in order, so loading takes priority over error:
                    // with loading true and an error set, LoadingScreen is still shown.
                    when {
                        state.loading -> LoadingScreen()
                        // The error view gets onRetry, so the user can retry the load from the
                        // error state.
                        error != null -> ErrorState(error, actions.onRetry)

                        else ->
                            if (state.deletion?.deleted ==
                                true
                            ) {
                                DeletionScheduledInfo(state, actions)
                            } else {
                                // Reached when deletion is null or its deleted flag is not true;
                                // only deleted == true shows the scheduled info.
                                DeleteAccountButton(state, actions)
                            }
                    }
                }
            }

            1 -> {
                // The confirm button uses the error color and is disabled while submitting, so
                // onConfirmDelete cannot fire twice during a request.
                TextButton(
                    onClick = actions.onConfirmDelete,
                    enabled = !state.submitting,
                    colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.error),
                    content = { Text("Удалить") }
                )
            }

            2 -> DeleteAccountContent(state, actions)

            3 -> DeletionScheduledInfo(state, actions)

            else -> DeleteAccountButton(state, actions)
        }
    }
}
