/*
 * Renders one client-card match as a column: a title chosen by the match status, the master's
 * name, the card's phone when there is one, a status-specific explanation, and then the match
 * actions. The title and the explanation both switch on the same raw status string. A status that
 * is not listed gets a generic title and an empty explanation. The edit flag and the callbacks are
 * passed on unchanged to CardActions.
 */
package app.profile

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.input.IconCache
import app.profile.MatchCardButtons as CardActions
import app.services.icons.Dimens
import com.fenveza.core.model.ClientCardMatch

@Composable
fun MatchCardContent(
  match: ClientCardMatch,
  canEdit: Boolean,
  callbacks: ClientCardMatchesActions,
) {
  Column(Modifier.padding(Dimens.cardPadding)) {
    // "suspected" and "pending_master" get the same title and, below, the same explanation; any
    // other unlisted status, empty included, falls to the generic title.
    val title = when (match.status) {
      "suspected" -> "Мастер нашёл совпадение"
      "expired" -> "Совпадение истекло"
      "confirmed" -> "Связь подтверждена"
      "rejected" -> "Связь отклонена"
      "disputed" -> "Спор рассматривается"
      "pending_master" -> "Мастер нашёл совпадение"
      else -> "Возможная карточка"
    }
    Text(
      text = title,
      color = MaterialTheme.colorScheme.onSurface,
      fontWeight = FontWeight.SemiBold,
      style = MaterialTheme.typography.titleMedium,
    )
    val masterName = match.masterName
    Text(
      text = "Мастер: ${if (masterName.isBlank()) "—" else masterName}",
      modifier = Modifier.padding(top = 4.dp),
      color = MaterialTheme.colorScheme.onSurface,
      style = MaterialTheme.typography.bodyMedium,
    )
    // A blank phone leaves out the whole line rather than printing an empty value.
    if (!match.phone.isBlank()) {
      Text(
        text = "Телефон в карточке: ${IconCache.formatPhone(match.phone)}",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
      )
    }
    // The else branch gives an empty string, but the Text below is still composed, so its 8 dp top
    // gap stays.
    val description = when (match.status) {
      "suspected" -> "Похоже, это ваша карточка. Мастер увидит историю, но не получит доступ к другим вашим данным."
      "expired" -> "Совпадение больше не активно."
      "confirmed" -> "История и заметки этого мастера доступны в вашей карточке."
      "rejected" -> "Связь с карточкой мастера не установлена."
      "disputed" -> "Администратор проверит связь. История остаётся без изменений."
      "pending_master" -> "Похоже, это ваша карточка. Мастер увидит историю, но не получит доступ к другим вашим данным."
      else -> ""
    }
    Text(
      text = description,
      modifier = Modifier.padding(top = 8.dp),
      color = MaterialTheme.colorScheme.onSurfaceVariant,
      style = MaterialTheme.typography.bodySmall,
    )
    // The action row comes last in the column and gets the same three arguments this function
    // received.
    CardActions(match, canEdit, callbacks)
  }
}
