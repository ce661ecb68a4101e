/*
 * Composable pieces of an update screen: a release-notes section, a fixed notice about where
 * updates come from, an action button chosen from the current update state, and a version card.
 * None of them keeps state; each reads only its arguments and the Material theme, so a caller can
 * place them in any order. showUpdateAction takes its label and callback from the same when
 * branch, so the button text always matches its handler. showVersionInfo only supplies the card
 * surface and leaves the body to VersionInfoContent.
 */
package app.update.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.services.icons.Dimens
import app.ota.verify.AppVersion
import app.ota.verify.UpdateChecking
import app.ota.verify.UpdateError
import app.ota.verify.UpdateManualInstall
import app.ota.verify.UpdateReady
import app.ota.verify.UpdateAvailable as UpdateResult
import app.ota.verify.UpdateState
import ota.extractOtaResponse

// "What's new" section; shows nothing when the text is null or blank.
@Composable
fun showText(text: String?) {
   // takeIf yields null for blank text, so both "" and "   " make the function return before it
   // emits any layout.
   val value = text?.takeIf { it.isNotBlank() } ?: return
   Column(
      modifier = Modifier,
      verticalArrangement = Arrangement.spacedBy(Dimens.spacing),
      horizontalAlignment = Alignment.Start,
   ) {
      Text(
         text = "Что нового",
         style = MaterialTheme.typography.titleSmall,
      )
      Text(
         text = value,
         style = MaterialTheme.typography.bodyMedium,
         color = MaterialTheme.colorScheme.onSurfaceVariant,
      )
   }
}

@Composable
fun showUpdateNotice() {
   // Takes no arguments, so it always shows the same small notice in the muted theme color.
   Text(
      text = "Обновления загружаются с официального сайта Ремонтия. Google Play не используется.",
      style = MaterialTheme.typography.bodySmall,
      color = MaterialTheme.colorScheme.onSurfaceVariant,
   )
}

// Button for the next step of the current update state; nothing when no update is known.
@Composable
fun showUpdateAction(
   state: UpdateState,
   actions: UpdateActions,
   modifier: Modifier = Modifier,
) {
   // Branches are tried in order, so the extractOtaResponse check wins over every later one. An
   // UpdateError for which it returns null therefore shows no Retry button.
   val action = when {
      extractOtaResponse(state) == null -> null
      state is UpdateResult -> "Скачать и установить" to actions.onDownload
      state is UpdateManualInstall -> "Разрешить установку" to actions.onPermission
      state is UpdateChecking || state is UpdateReady -> "Открыть установщик" to actions.onInstall
      state is UpdateError -> "Повторить" to actions.onRetry
      else -> null
   } ?: return

   // The caller's modifier is kept, and fillMaxWidth is added after it.
   Button(
      onClick = action.second,
      modifier = modifier.fillMaxWidth(),
   ) {
      Text(
         text = action.first,
      )
   }
}

@Composable
fun showVersionInfo(appVersion: AppVersion) {
   val colors = MaterialTheme.colorScheme
   // The card color is surfaceContainerHigh from the theme, and the shape is the theme's medium
   // shape.
   Surface(
      modifier = Modifier.fillMaxWidth(),
      shape = MaterialTheme.shapes.medium,
      color = colors.surfaceContainerHigh,
   ) {
      VersionInfoContent(appVersion)
   }
}
