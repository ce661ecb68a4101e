/*
 * Renders a button label as a function object: kind picks one of five label pairs and inProgress
 * picks which label of the pair is shown.
 */
package app.schedule

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Text button content; kind selects the button, inProgress switches its label.
class ActionButtonContent(
    val kind: Int,
    val inProgress: Boolean,
) : @Composable (RowScope) -> Unit {

    @Composable
    override fun invoke(scope: RowScope) {
        // Any kind outside 0 to 3, including negatives, falls to the last branch, so an unknown
        // kind still renders a label.
        when (kind) {
            0 -> {
                // Kind 0 keeps one fixed label and shows progress only with a 16 dp spinner and an
                // 8 dp gap before the text.
                if (inProgress) {
                    CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
                    Spacer(modifier = Modifier.width(8.dp))
                }
                Text("Перенести записи")
            }
            // Only kind 1 sets labelLarge; the others take their style from LocalTextStyle.
            1 -> Text(
                if (inProgress) {
                    "Скрыть"
                } else {
                    "Показать"
                },
                style = MaterialTheme.typography.labelLarge,
            )
            2 -> Text(
                if (inProgress) {
                    "Выйти и убрать"
                } else {
                    "Убрать"
                },
            )
            3 -> Text(if (inProgress) "Удаляем…" else "Удалить")
            else -> Text(if (inProgress) "Отменяем…" else "Отменить")
        }
    }
}
