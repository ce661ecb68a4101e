package app.booking.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import app.services.icons.Dimens

/** The logout confirmation: [pending] when [count] outbox entries are still unsent; [busy] while it runs. */
data class ConfirmationDialogState(val count: Int, val message: String?, val pending: Boolean, val busy: Boolean)

/**
 * Nothing shows for a null [state]. With unsent entries the dialog offers to send them first
 * ([onSend]) or to log out without them ([onConfirm]); otherwise a plain confirmation.
 */
@Composable
fun ConfirmationDialog(state: ConfirmationDialogState?, onSend: () -> Unit, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    if (state == null) return
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Выйти из аккаунта?") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(Dimens.small)) {
                Text(
                    if (state.pending) "Не отправлено записей: ${state.count}. Отправьте их перед выходом, иначе они пропадут."
                    else "Сессия на этом устройстве завершится.",
                )
                state.message?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            }
        },
        confirmButton = {
            TextButton(onClick = if (state.pending) onSend else onConfirm, enabled = !state.busy) {
                Text(if (state.pending) "Отправить" else "Выйти")
            }
        },
        dismissButton = {
            Row {
                if (state.pending) {
                    TextButton(onClick = onConfirm, enabled = !state.busy) { Text("Выйти без отправки") }
                }
                TextButton(onClick = onDismiss, enabled = !state.busy) { Text("Отмена") }
            }
        },
    )
}
