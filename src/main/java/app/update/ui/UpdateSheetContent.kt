/*
 * Lays out the bottom sheet body as one scrolling column. It shows a title and the offered version
 * against the installed one, then the changelog. Below these come the status and action views,
 * which both take the current state. A later button follows, then a note about keeping data. The
 * later button calls the caller's onLater and then onDismiss, so the choice is recorded before the
 * sheet closes.
 */
package app.update.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.services.icons.Dimens
import app.ota.verify.AppVersion
import app.ota.verify.UpdateState
import com.fenveza.core.model.OtaVersionResponse

@Composable
fun UpdateSheetContent(
    response: OtaVersionResponse,
    appVersion: AppVersion,
    state: UpdateState,
    actions: UpdateActions,
    onLater: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Vertical scroll lets a long changelog fit inside the sheet, and the navigation bar padding
    // keeps the last button above the system bar.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .navigationBarsPadding()
            .padding(horizontal = Dimens.large, vertical = Dimens.medium),
        verticalArrangement = Arrangement.spacedBy(Dimens.medium)
    ) {
        Text("Доступно обновление", style = MaterialTheme.typography.headlineSmall)
        // Uses the same version label rule as the full-screen surface: the version name if
        // present, otherwise the version code.
        Text(
            "Версия ${versionLabel(response)}. У вас установлена ${appVersion.name}.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )
        showText(response.changelog)
        UpdateStatus(state)
        // The action comes from the state, and the caller's callbacks are wired in through
        // actions.
        showUpdateAction(state, actions)
        // The order matters: onLater runs first, then onDismiss hides the sheet.
        OutlinedButton(
            onClick = {
                onLater()
                onDismiss()
            },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("Позже")
        }
        Text(
            "Обновление не удалит ваши данные и сессию.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
