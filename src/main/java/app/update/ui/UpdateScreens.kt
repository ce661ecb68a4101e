/*
 * Wraps the app content in an update gate driven by the view model's status flow. The update check
 * starts once, and the view model is told about every resume. A mandatory response replaces the
 * content with a full-screen surface. Otherwise the content stays visible, with a top banner whose
 * tap opens the bottom sheet. Small helpers here format byte sizes and version labels for these
 * screens.
 */
package app.update.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import app.services.icons.Dimens
import app.ota.verify.UpdateAvailable
import ota.extractOtaResponse
import com.fenveza.core.model.OtaVersionResponse
import java.util.Locale

@Composable
fun UpdateGate(content: @Composable () -> Unit) {
    val viewModel: UpdateViewModel = hiltViewModel()
    val state = viewModel.statusFlow.collectAsState().value
    // Saved with rememberSaveable, so an open sheet stays open after the activity is recreated.
    var showSheet by rememberSaveable { mutableStateOf(false) }
    // The actions are rebuilt on each recomposition, and retry uses the same download-and-install
    // path as the first download.
    val actions = UpdateActions(
        onDownload = viewModel::downloadAndInstall,
        onInstall = viewModel::install,
        onPermission = viewModel::openUnknownSourcesSettings,
        onRetry = viewModel::downloadAndInstall,
    )
    // A Unit key makes this run once when the gate enters composition, not on every recomposition.
    LaunchedEffect(Unit) {
        viewModel.checkForUpdate()
    }
    // This runs on every resume, so the view model can react after the user comes back, for
    // example from the settings screen.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.onResume()
    }
    val response = extractOtaResponse(state)
    // A mandatory update replaces the whole content.
    if (response != null && response.mandatory) {
        // The view model's downloader is passed as the installed-version source.
        UpdateSurface(state, viewModel.downloader, actions)
        return
    }
    Box(modifier = Modifier.fillMaxSize()) {
        content()
        // The banner is hidden once an available update has been dismissed.
        if (response != null && !(state is UpdateAvailable && state.forced)) {
            val available = state as? UpdateAvailable
            // The banner's dismiss callback is null for any state other than UpdateAvailable; for
            // that state it records the offered version code through selectVersion.
            val onDismiss: (() -> Unit)? = available?.let { { viewModel.selectVersion(it.response.versionCode) } }
            UpdateActionButton(
                state,
                {
                    showSheet = true
                },
                onDismiss,
                Modifier
                    .align(Alignment.TopCenter)
                    .statusBarsPadding()
                    .padding(horizontal = Dimens.medium, vertical = Dimens.small),
            )
        }
    }
    // The sheet needs both the flag and a current response, so a state without a response hides it
    // even when the flag is still set.
    if (showSheet && response != null) {
        UpdateDialog(
            state,
            viewModel.downloader,
            actions,
            onDismiss = { showSheet = false },
            onLater = { viewModel.selectVersion(response.versionCode) },
        )
    }
}

/**
 * Returns an empty string for zero or negative sizes. Otherwise it divides by 1048576 and keeps
 * one decimal: 1572864 gives "1.5 МБ". Locale.ROOT keeps the decimal separator a dot.
 */
fun formatMegabytes(bytes: Long): String {
    if (bytes <= 0L) {
        return ""
    }
    return String.format(Locale.ROOT, "%.1f МБ", bytes / 1048576.0)
}

/**
 * Falls back to the numeric version code when the response has no version name.
 */
fun versionLabel(response: OtaVersionResponse): String {
    return response.versionName ?: response.versionCode.toString()
}
