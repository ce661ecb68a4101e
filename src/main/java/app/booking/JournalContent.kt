/*
 * Builds the notebook transfer screen. JournalContent shows a header with a back action, then
 * exactly one body chosen from uiState: a spinner, an error with retry, the result summary or the
 * main transfer content. draftList shows the drafts with a clear button and per-row removal. Every
 * user action goes back through MasterImportActions; nothing here changes state itself.
 */
package app.booking

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
internal fun JournalContent(
    uiState: MasterImportUiState,
    callbacks: MasterImportActions,
) {
    Column(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)) {

        showSectionHeader(
            title    = "Перенос из тетради",
            onAction = callbacks.onBack,
        )
        // Held in a local so the non-null check below covers the value passed to
        // bookingErrorMessage.
        val error = uiState.error
        // Branches are tried in order, so loading hides both an error and a result, and an error
        // hides a result. The content view appears only when none of them is set.
        when {
            uiState.loading                  -> showLoadingIndicator()
            error != null                    -> showErrorWithRetry(
                                                    message = bookingErrorMessage(error),
                                                    onRetry = callbacks.onRetry,
                                                )
            uiState.result != null           -> TransferScreen.resultSummary(uiState, callbacks)
            else                             -> TransferScreen.content(uiState, callbacks)
        }
    }
}

@Composable
internal fun draftList(uiState: MasterImportUiState, callbacks: MasterImportActions) {
    val drafts = uiState.drafts
    Column(modifier = Modifier.padding(12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = "Черновики · ${drafts.size}",
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.bodyMedium,
            )
            // Clearing is disabled while there is nothing to clear.
            TextButton(onClick = callbacks.onClearDrafts, enabled = drafts.isNotEmpty()) {
                Text("Очистить")
            }
        }
        // The hint appears only for an empty list, and the loop below then draws nothing.
        if (drafts.isEmpty()) {
            Text(
                text = "Пока пусто. Отметьте работы и коснитесь времени.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // Only rows after the first get a divider, so 3 drafts produce 2 dividers.
        drafts.forEachIndexed { index, draft ->
            // Thin separator between consecutive drafts
            if (index > 0) {
                HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.3f))
            }
            // Removal goes by the draft's clientUuid rather than its position in the list.
            TransferScreen.draftRow(draft) { callbacks.onRemoveDraft(draft.clientUuid) }
        }
    }
}
