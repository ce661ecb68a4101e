/*
 * Shows the theme choice as a dialog with one clickable row per ThemeMode, each labelled by
 * themeModeLabel. Tapping a row first passes the option to the caller's handler, then dismisses
 * the dialog. The close button only dismisses.
 */
package app.booking.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.services.icons.Dimens
import app.ui.themeModeLabel
import com.fenveza.core.model.ThemeMode

/** The theme choice: picking an option hands it to [onSelect] (a (ThemeMode) -> Unit) and closes. */
@Composable
fun SelectionSheet(options: List<ThemeMode>, onSelect: Function1<*, *>, onDismiss: () -> Unit) {
    // onSelect arrives untyped. The caller must pass a function that accepts a ThemeMode, because
    // this cast is unchecked.
    @Suppress("UNCHECKED_CAST")
    val select = onSelect as (ThemeMode) -> Unit
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Тема оформления") },
        text = {
            Column {
                // The options are listed in the order given; an empty list leaves only the title
                // and the close button.
                options.forEach { option ->
                    Text(
                        themeModeLabel(option),
                        Modifier.fillMaxWidth().clickable { select(option); onDismiss() }.padding(vertical = Dimens.medium),
                    )
                }
            }
        },
        confirmButton = { TextButton(onClick = onDismiss) { Text("Закрыть") } },
    )
}
