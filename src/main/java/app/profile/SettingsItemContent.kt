/*
 * Draws one item of the delete-account lazy list, chosen by kind when invoked: kind 0 is the
 * outlined request-delete button, kind 1 is the text button that calls onBack, and any other kind
 * is the reason text field. Every variant is disabled while state.submitting is true, so no
 * request, back action or edit can happen during a submission.
 */
package app.profile

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class SettingsItemContent(
    val actions: DeleteAccountActions,
    val state: DeleteAccountUiState,
    val kind: Int
) {
    /**
     * Defaults kind to 2, which falls to the else branch and draws the reason field.
     */
    constructor(state: DeleteAccountUiState, actions: DeleteAccountActions) : this(actions, state, 2)

    // kind 0: delete button, 1: back button, otherwise the reason field
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The else branch is a controlled field: it shows state.reason and sends each edit to
        // onReasonChange, so typed text appears only after the caller writes it back into the
        // state, and the field sizes between 3 and 4 lines.
        when (kind) {
            // The request-delete button is 52.dp tall with an error-colored border and text, and
            // it calls onRequestDelete.
            0 ->
                OutlinedButton(
                    onClick = actions.onRequestDelete,
                    modifier = Modifier.fillMaxWidth().height(52.dp),
                    enabled = !state.submitting,
                    colors = ButtonDefaults.outlinedButtonColors(contentColor = MaterialTheme.colorScheme.error),
                    border = BorderStroke(1.dp, MaterialTheme.colorScheme.error),
                    content = { Text("Запросить удаление") }
                )

            // Calls onBack, the same callback the screen header uses, to leave without requesting
            // deletion.
            1 ->
                TextButton(
                    onClick = actions.onBack,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !state.submitting,
                    content = { Text("Оставить аккаунт") }
                )

            else ->
                OutlinedTextField(
                    value = state.reason,
                    onValueChange = actions.onReasonChange,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !state.submitting,
                    label = { Text("Причина (необязательно)") },
                    placeholder = { Text("Например: хочу начать заново") },
                    maxLines = 4,
                    minLines = 3,
                    shape = MaterialTheme.shapes.medium
                )
        }
    }
}
