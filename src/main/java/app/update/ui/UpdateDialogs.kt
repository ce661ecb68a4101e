/*
 * Builds the pieces of the update screen: a scrolling padded body, the dialog that chooses between
 * a status, an offered update and an up-to-date note, and a progress view for a running step. An
 * UpdateDialogStatus carries a title, a message and the one UpdateDialogAction whose button
 * AppUpdateDialog shows, and each action maps to its own callback. These composables draw only
 * what they are passed; the scroll position is the only state they remember.
 */
package app.update.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.services.icons.Dimens
import com.fenveza.core.model.OtaVersionResponse

/** The next step a status offers (UpdateInstallScreen). */
enum class UpdateDialogAction { Install, Retry, Permission }

/**
 * A status shown in place of the update offer; [action] picks the label of its single button and
 * which callback that button fires.
 */
data class UpdateDialogStatus(
    val title: String,
    val message: String,
    val action: UpdateDialogAction,
)

/** The update screen's scrolling body; [enabled] is true while an operation runs. */
@Composable
fun ScrollInsetBox(
    enabled: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    /**
     * Scroll comes before padding in the modifier chain, so the Dimens.large padding scrolls with
     * the content instead of framing a fixed viewport.
     */
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .padding(Dimens.large),
        verticalArrangement = Arrangement.spacedBy(Dimens.medium),
    ) {
        content()
    }
}

/** A status with its action, else the offered update with the download button, else "up to date". */
@Composable
fun AppUpdateDialog(
    update: OtaVersionResponse?,
    status: UpdateDialogStatus?,
    onDownload: () -> Unit,
    onInstall: () -> Unit,
    onPermission: () -> Unit,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(Dimens.spacing)) {
        when {
            // A status outranks an offered update: when both are non-null, only the status and its
            // button show, and the download button is not drawn.
            status != null -> {
                Text(status.title, style = MaterialTheme.typography.titleMedium)
                Text(status.message, style = MaterialTheme.typography.bodyMedium)
                // The match over the enum is exhaustive, so a new UpdateDialogAction will not
                // compile until it gets a label and a callback here.
                val (label, action) = when (status.action) {
                    UpdateDialogAction.Install -> "Установить" to onInstall
                    UpdateDialogAction.Retry -> "Повторить" to onRetry
                    UpdateDialogAction.Permission -> "Разрешить установку" to onPermission
                }
                Button(onClick = action, modifier = Modifier.fillMaxWidth()) { Text(label) }
            }
            update != null -> {
                Text("Доступна версия ${versionLabel(update)}.", style = MaterialTheme.typography.titleMedium)
                // An empty size text from formatMegabytes is skipped, so no blank line is drawn
                // for it.
                formatMegabytes(update.sizeBytes).takeIf { it.isNotEmpty() }?.let {
                    Text(it, style = MaterialTheme.typography.bodySmall)
                }
                showText(update.changelog)
                Button(onClick = onDownload, modifier = Modifier.fillMaxWidth()) { Text("Скачать и установить") }
            }
            else -> Text("У вас последняя версия.", style = MaterialTheme.typography.bodyMedium)
        }
    }
}

/** A running step: title, optional subtitle, and the bar (indeterminate when [progress] is null); no step can be dismissed. */
@Composable
fun UpdateProgressDialog(
    title: String,
    subtitle: String? = null,
    progress: Float?,
    onDismiss: (() -> Unit)?,
) {
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(Dimens.spacing)) {
        Text(title, style = MaterialTheme.typography.titleMedium)
        if (subtitle != null) {
            Text(subtitle, style = MaterialTheme.typography.bodyMedium)
        }
        // A known fraction draws a determinate bar; null draws the indeterminate animation
        // instead.
        if (progress != null) {
            LinearProgressIndicator(progress = { progress }, modifier = Modifier.fillMaxWidth())
        } else {
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        }
    }
}
