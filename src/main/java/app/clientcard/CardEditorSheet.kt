/*
 * Two pieces of the client-card UI: a bottom sheet that edits a MasterCardEditor, and a button
 * that starts editing an existing card. The sheet only renders the editor's fields and forwards
 * every change, save and close to MasterClientsActions. The view model owns trimming, length
 * limits and the save request, and hands back saving and error. While saving, every field and the
 * save button are disabled, and the phone field is also disabled for any card that already has an
 * editId.
 */
package app.clientcard

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

/**
 * The card editor over the clients list while [MasterClientsUiState.cardEditor] is set: a new card
 * (no editId) takes a name, a phone and a note; a saved card keeps its phone.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CardEditorSheet(editor: MasterCardEditor, actions: MasterClientsActions) {
    // skipPartiallyExpanded makes the sheet open fully, with no half-height stop.
    ModalBottomSheet(onDismissRequest = actions.onCloseCardEditor, sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)) {
        // verticalScroll keeps the lower fields and the save button reachable when the keyboard or
        // a small screen shortens the sheet.
        Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(horizontal = 16.dp)) {
            val editId = editor.editId
            // This one flag locks every input during a save, so the fields cannot change while the
            // request made from them is running.
            val editable = !editor.saving
            Text(
                if (editId == null) "Новая карточка" else "Карточка клиента",
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium,
            )
            Text(
                if (editId == null) "Клиент без аккаунта" else "Имя, заметка и телефон",
                modifier = Modifier.padding(top = 2.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            // The counter shows the raw length against 120. changeCardName in the view model cuts
            // input at 120 characters, so the count never goes past the limit.
            OutlinedTextField(
                editor.name, actions.onCardNameChange, Modifier.fillMaxWidth().padding(top = 12.dp), enabled = editable,
                label = { Text("Имя") }, supportingText = { Text("${editor.name.length} / 120") }, singleLine = true,
            )
            OutlinedTextField(
                editor.phone, actions.onCardPhoneChange, Modifier.fillMaxWidth().padding(top = 8.dp), enabled = editable && editId == null,
                label = { Text("Телефон") },
                supportingText = { Text(if (editId == null) "Необязательно" else "Телефон нельзя изменить после создания") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone), singleLine = true,
            )
            OutlinedTextField(
                editor.note, actions.onCardNoteChange, Modifier.fillMaxWidth().padding(top = 8.dp), enabled = editable,
                label = { Text("Заметка") }, supportingText = { Text("${editor.note.length} / 500") }, minLines = 3,
            )
            Text(
                "Пуш-уведомления и письма не отправляются, пока клиент не подтвердит связь.",
                modifier = Modifier.padding(top = 10.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            // A failed save sets this error, and the next save clears it when it starts.
            editor.error?.let {
                Text(it, modifier = Modifier.padding(top = 8.dp), color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
            }
            // A name of two characters or more, trimmed, is needed to save.
            Button(
                onClick = actions.onSaveCard,
                modifier = Modifier.fillMaxWidth().padding(top = 14.dp),
                enabled = editable && editor.name.trim().length >= 2,
            ) {
                // During a save a small spinner precedes the label. The button is already disabled
                // then, so repeated taps do nothing.
                if (editor.saving) {
                    CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp)
                    Spacer(Modifier.width(8.dp))
                }
                Text(if (editId == null) "Сохранить карточку" else "Сохранить изменения")
            }
            Spacer(Modifier.height(20.dp))
        }
    }
}

/** Under the card's header: opens the editor on the client's card. */
@Composable
fun ClientEditButton(state: MasterClientsUiState, actions: MasterClientsActions) {
    // Nothing is drawn when no client is open, or when resolveCardId finds no card for that
    // client.
    val client = state.client ?: return
    if (resolveCardId(client) == null) return
    // editorOpening, which openEditCard in the view model sets before it loads the card, disables
    // this button while it is set.
    OutlinedButton(
        onClick = ClientActionLambda(actions, client, 0),
        modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
        enabled = !state.editorOpening,
    ) { Text("Изменить") }
}
