/*
 * Renders the body of the version card as a padded column of three text lines. The title is fixed,
 * while the version line and the channel line are read from AppVersion.
 */
package app.update.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.services.icons.Dimens
import app.ota.verify.AppVersion

// Card body: app title, version name/code and the distribution channel.
@Composable
internal fun VersionInfoContent(
   appVersion: AppVersion,
) {
   Column(
      modifier = Modifier.padding(Dimens.padding),
      verticalArrangement = Arrangement.spacedBy(Dimens.spacing),
      horizontalAlignment = Alignment.Start,
   ) {
      Text(
         text = "Ремонтия",
         style = MaterialTheme.typography.headlineSmall,
      )
      // Name and code are inserted as they are. For example, name "1.4.2" with code 42 reads
      // "Версия 1.4.2 (42)".
      Text(
         text = "Версия ${appVersion.name} (${appVersion.code})",
         style = MaterialTheme.typography.bodyMedium,
         color = MaterialTheme.colorScheme.onSurfaceVariant,
      )
      // Only the exact string "admin" picks the admin label. Any other edition, including "Admin"
      // or an empty string, shows the client label.
      Text(
         text = "Канал: ${if (appVersion.edition == "admin") "Админ" else "Клиент"}",
         style = MaterialTheme.typography.bodyMedium,
         color = MaterialTheme.colorScheme.onSurfaceVariant,
      )
   }
}
