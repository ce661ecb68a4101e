/*
 * Maps each update state to Compose UI. UpdateStatus lays out a full-width column and hands the
 * state to UpdateStatusContent, which picks a plain message, a spinner row, a download progress
 * block, an available-version block or an error surface by the state's type. The download block
 * and the available block end with the same size line, which appears only when formatMegabytes
 * returns a non-empty string. All status text uses the theme's body styles.
 */
package app.update.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ota.verify.UpdateChecking
import app.ota.verify.UpdateDispatchers
import app.ota.verify.UpdateDownloading
import app.ota.verify.UpdateError
import app.ota.verify.UpdateIdle
import app.ota.verify.UpdateManualInstall
import app.ota.verify.UpdateReady
import app.ota.verify.UpdateAvailable as UpdateResult
import app.ota.verify.UpdateState
import app.ota.verify.UpdateReady as UpdateVerified
import app.ota.verify.VerifyingState
import app.services.icons.Dimens

@Composable
fun UpdateStatus(state: UpdateState, modifier: Modifier = Modifier) {
    // Children are stacked with Dimens.spacing between them and aligned to the start, so branches
    // with several lines, such as the download block, get even gaps.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Dimens.spacing),
        horizontalAlignment = Alignment.Start
    ) { UpdateStatusContent(state) }
}

@Composable
fun UpdateStatusContent(state: UpdateState) {
    // Branches are tried from top to bottom and the first type match wins, so a state that matches
    // more than one check is shown with the earlier branch's view.
    when (state) {
        is UpdateIdle -> StatusMessage("У вас последняя версия.")
        is UpdateChecking -> LoadingStatus("Проверяем обновления…")
        is VerifyingState -> LoadingStatus("Проверяем файл обновления…")
        is UpdateDownloading -> DownloadingContent(state)
        is UpdateResult -> AvailableUpdateContent(state)
        is UpdateReady -> StatusMessage("Открыт системный установщик. Завершите установку.")
        is UpdateVerified -> StatusMessage("Файл проверен. Завершите установку в системном окне.")
        is UpdateManualInstall -> StatusMessage("Разрешите установку из этого источника, затем вернитесь в приложение.")
        is UpdateDispatchers -> StatusMessage("Проверка ещё не выполнялась.")
        is UpdateError -> InstallingContent(state)
    }
}

@Composable
fun StatusMessage(message: String) {
    Text(message, style = MaterialTheme.typography.bodyMedium)
}

@Composable
fun LoadingStatus(message: String) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(Dimens.spacing)
    ) {
        // The spinner is fixed at 20 dp whatever the text size, and the row spaces it from the
        // message with Dimens.spacing.
        CircularProgressIndicator(modifier = Modifier.size(20.dp))
        Text(message, style = MaterialTheme.typography.bodyMedium)
    }
}

@Composable
fun DownloadingContent(state: UpdateDownloading) {
    // progress is a fraction from 0 to 1. For example, 0.375 becomes 37.5, which toInt truncates
    // to 37, so the label only shows 100 once progress reaches 1.0.
    Text(
        "Скачиваем обновление: ${(state.progress * 100).toInt()}%",
        style = MaterialTheme.typography.bodyMedium
    )
    LinearProgressIndicator(
        progress = { state.progress },
        modifier = Modifier.fillMaxWidth()
    )
    // The formatted size is dropped when it is empty, so a download with no size text shows only
    // the percentage label and the bar.
    formatMegabytes(state.response.sizeBytes)
        .takeIf { it.isNotEmpty() }
        ?.let {
            Text(
                it,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
}

@Composable
fun InstallingContent(state: UpdateError) {
    // Shows the error message on a small error-container surface with the matching content colour,
    // which sets it apart from the plain status lines.
    Surface(
        shape = MaterialTheme.shapes.small,
        color = MaterialTheme.colorScheme.errorContainer,
        contentColor = MaterialTheme.colorScheme.onErrorContainer
    ) {
        Text(state.message)
    }
}

@Composable
fun AvailableUpdateContent(state: UpdateResult) {
    Text(
        "Доступна версия ${versionLabel(state.response)}.",
        style = MaterialTheme.typography.bodyMedium
    )

    formatMegabytes(state.response.sizeBytes)
        .takeIf { it.isNotEmpty() }
        ?.let {
            Text(
                it,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
}
