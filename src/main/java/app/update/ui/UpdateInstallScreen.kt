/*
 * Renders the app update flow as a Compose screen. UpdateInstallScreen gets the UpdateViewModel
 * from Hilt and collects its status flow. It then passes the current UpdateState, the downloader's
 * version and a set of callbacks to UpdateInstallContent, which picks a dialog for each state.
 * UpdateInstallSection provides a top bar with a back button. The compact flag chooses the insets
 * for both the scaffold and the bar, and fillSize set to true starts a download.
 */
package app.update.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import app.ota.verify.AppVersion
import app.ota.verify.UpdateAvailable
import app.ota.verify.UpdateChecking
import app.ota.verify.UpdateDispatchers
import app.ota.verify.UpdateDownloading
import app.ota.verify.UpdateError
import app.ota.verify.UpdateIdle
import app.ota.verify.UpdateManualInstall
import app.ota.verify.UpdateReady
import app.ota.verify.UpdateState
import app.ota.verify.VerifyingState

@Composable
fun UpdateInstallScreen(
    onBackClick: () -> Unit,
    compact: Boolean,
    fillSize: Boolean = false,
) {
    val viewModel: UpdateViewModel = hiltViewModel()
    val status = viewModel.statusFlow.collectAsState()
    // Keyed on fillSize, so the download starts on first composition with true and again each time
    // fillSize changes back to true, but not on every recomposition.
    LaunchedEffect(fillSize) {
        if (fillSize) {
            viewModel.downloadAndInstall()
        }
    }
    val state = status.value
    // States in which an update operation is still running.
    val busy = state is UpdateDownloading || state is VerifyingState
    // Download and retry share downloadAndInstall, while install and the permission action go to
    // their own view model methods.
    val actions = UpdateActions(
        viewModel::downloadAndInstall,
        viewModel::install,
        viewModel::openUnknownSourcesSettings,
        viewModel::downloadAndInstall,
    )
    Scaffold(
        topBar = { UpdateInstallSection(onBackClick, compact) },
        contentWindowInsets = if (compact) {
            WindowInsets.navigationBars
        } else {
            WindowInsets.systemBars
        },
    ) { innerPadding ->
        UpdateInstallContent(
            state = state,
            appVersion = viewModel.downloader,
            actions = actions,
            busy = busy,
            contentPadding = innerPadding,
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UpdateInstallSection(
    onDismiss: () -> Unit,
    inlineStatus: Boolean,
) {
    TopAppBar(
        title = {
            IconButton(onClick = onDismiss) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        },
        windowInsets = if (inlineStatus) {
            // Zero insets here keep the bar from padding for system bars that the surrounding
            // layout already handles.
            WindowInsets(0, 0, 0, 0)
        } else {
            TopAppBarDefaults.windowInsets
        },
    )
}

@Composable
private fun UpdateInstallContent(
    state: UpdateState,
    appVersion: AppVersion,
    actions: UpdateActions,
    busy: Boolean,
    contentPadding: PaddingValues,
) {
    // busy is passed as enabled, so the box is enabled only while downloading or verifying.
    ScrollInsetBox(
        enabled = busy,
        modifier = Modifier
            .fillMaxSize()
            .padding(contentPadding),
    ) {
        // The version info is drawn above the view for every state.
        showVersionInfo(appVersion)
        // Every state gets a view. Checking shows only a spinner. Failed offers Retry, which runs
        // downloadAndInstall. Progress states pass no dismiss handler.
        when (state) {
            // UpdateDispatchers and UpdateIdle share one dialog with no update and no status.
            // UpdateAvailable passes its response, and the ready, manual-install and error states
            // each pass a status with one action.
            UpdateDispatchers, UpdateIdle -> AppUpdateDialog(
                update = null,
                status = null,
                onDownload = actions.onDownload,
                onInstall = actions.onInstall,
                onPermission = actions.onPermission,
                onRetry = actions.onRetry,
                modifier = Modifier,
            )
            is UpdateChecking -> {
                // The checking spinner fills the box and is centred. Downloading forwards
                // state.progress, while verifying passes no progress value and adds a subtitle.
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            }
            is UpdateAvailable -> AppUpdateDialog(
                update = state.response,
                status = null,
                onDownload = actions.onDownload,
                onInstall = actions.onInstall,
                onPermission = actions.onPermission,
                onRetry = actions.onRetry,
                modifier = Modifier,
            )
            is UpdateDownloading -> UpdateProgressDialog(
                title = "Загружаем обновление",
                progress = state.progress,
                onDismiss = null,
            )
            is VerifyingState -> UpdateProgressDialog(
                title = "Проверяем файл обновления",
                subtitle = "Контрольная сумма сравнивается с данными сервера.",
                progress = null,
                onDismiss = null,
            )
            is UpdateReady -> AppUpdateDialog(
                update = null,
                status = UpdateDialogStatus(
                    title = "Обновление готово",
                    message = "Файл проверен. Осталось подтвердить установку.",
                    action = UpdateDialogAction.Install,
                ),
                onDownload = actions.onDownload,
                onInstall = actions.onInstall,
                onPermission = actions.onPermission,
                onRetry = actions.onRetry,
                modifier = Modifier,
            )
            is UpdateManualInstall -> AppUpdateDialog(
                update = null,
                status = UpdateDialogStatus(
                    title = "Разрешите установку",
                    message = "Разрешите установку из этого источника, затем вернитесь в приложение.",
                    action = UpdateDialogAction.Permission,
                ),
                onDownload = actions.onDownload,
                onInstall = actions.onInstall,
                onPermission = actions.onPermission,
                onRetry = actions.onRetry,
                modifier = Modifier,
            )
            is UpdateError -> AppUpdateDialog(
                update = null,
                status = UpdateDialogStatus(
                    title = "Не получилось обновить",
                    message = state.message,
                    action = UpdateDialogAction.Retry,
                ),
                onDownload = actions.onDownload,
                onInstall = actions.onInstall,
                onPermission = actions.onPermission,
                onRetry = actions.onRetry,
                modifier = Modifier,
            )
        }
    }
}
