/*
 * Three composables each get a Hilt view model, collect its state, report sign-out upward once the
 * state's loggedOut flag turns true, and hand their screen a bundle of callbacks that forward to
 * the view model's methods. The portfolio screen also opens the system content picker and uploads
 * the chosen photo. The withError extension folds an error into portfolio state.
 */
package app.ui.content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import app.britera.state.ErrorInfo
import app.britera.state.SessionExpiredError
import app.ui.content.MasterPortfolioUiState as PortfolioUiState

/**
 * The master's portfolio, reviews and visibility screens wired to their VMs (moved from
 * MasterProfileScreens.kt, which keeps the account menu and the outbox).
 */

// -- Portfolio --------------------------------------------------------------

@Composable
fun showModerationScreen(onBack: () -> Unit, onLoggedOut: () -> Unit) {
    val vm: PortfolioViewModel = hiltViewModel()
    val state by vm.state.collectAsState()
    // The effect is keyed on loggedOut, so it reruns when that flag changes, not on every
    // recomposition.
    LaunchedEffect(state.loggedOut) { if (state.loggedOut) onLoggedOut() }
    // A cancelled pick delivers null and uploads nothing.
    val pickImage = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) vm.uploadPhoto(uri)
    }
    // onAddPhoto only opens the picker for image MIME types. The upload comes from the launcher's
    // result callback above.
    PortfolioScreen(state, MasterPortfolioActions(
        onBack = onBack, onRetry = vm::loadPortfolio,
        onAddPhoto = { pickImage.launch("image/*") }, onDelete = vm::delete,
        onResubmit = vm::resubmit, onDismissActionError = vm::dismissActionError,
    ))
}

// -- Reviews ----------------------------------------------------------------

@Composable
fun showReviewsScreen(onBack: () -> Unit, onLoggedOut: () -> Unit) {
    val vm: MasterSelectionViewModel = hiltViewModel()
    val state by vm.uiState.collectAsState()
    LaunchedEffect(state.loggedOut) { if (state.loggedOut) onLoggedOut() }
    ReviewScreens.ReviewSection(state, MasterReviewsActions(
        onBack = onBack, onRetry = vm::retry, onFilter = vm::selectFilter,
        onReport = vm::askReport, onDismissReport = vm::dismissReport,
        onReportReason = vm::selectReportReason, onConfirmReport = vm::confirmReport,
    ))
}

// -- Visibility -------------------------------------------------------------

@Composable
fun showVisibilityScreen(onBack: () -> Unit, onLoggedOut: () -> Unit) {
    val vm: VisibilityViewModel = hiltViewModel()
    val state by vm.state.collectAsState()
    LaunchedEffect(state.loggedOut) { if (state.loggedOut) onLoggedOut() }
    ComposeList(state, MasterVisibilityActions(
        onBack = onBack, onRetry = vm::retry, onToggle = vm::toggle, onSave = vm::save,
    ))
}

/**
 * A session-expired error sets loggedOut instead of error, which makes showModerationScreen's
 * effect call onLoggedOut. Any other error is stored for display, with the remaining fields kept
 * by copy.
 */
fun PortfolioUiState.withError(error: ErrorInfo): PortfolioUiState =
    if (error == SessionExpiredError) copy(loggedOut = true) else copy(error = error)

