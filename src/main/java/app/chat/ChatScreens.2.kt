package app.chat

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.britera.state.Validation
import com.fenveza.core.model.ChatThread

// MIME types offered when picking a chat attachment.
val ATTACHMENT_MIME_TYPES = arrayOf(
    "image/jpeg", "image/png", "image/webp", "application/pdf", "application/msword",
    "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/vnd.ms-excel",
    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "text/plain", "application/zip",
)

@Composable fun ChatInfoScreen(onBack: () -> Unit, onLoggedOut: () -> Unit) {
    val viewModel = hiltViewModel<ChatPeerProfileViewModel>()
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    LaunchedEffect(state.loggedOut) {
        if (state.loggedOut == true) onLoggedOut()
    }
    ChatPeerProfileScreen(uiState = state, onBackClick = onBack, onRetry = viewModel::load)
}

@Composable fun ChatThreadScreen(onBack: () -> Unit, onLoggedOut: () -> Unit, onOpenMasterProfile: ((ChatThread) -> () -> Unit)?) {
    val viewModel = hiltViewModel<ChatThreadsViewModel>()
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // OpenDocument yields a null uri when the picker is cancelled, and that null is passed on as
    // is.
    val pickFileLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        viewModel.onAttachmentPicked(uri)
    }
    // The constant key runs this once per entry into composition, so every onScreenShown is paired
    // with one onScreenHidden when the screen leaves.
    DisposableEffect(null) {
        viewModel.onScreenShown()
        onDispose { viewModel.onScreenHidden() }
    }
    // Keyed on the flag, so navigation fires once per change rather than on every recomposition;
    // null counts as not logged out.
    LaunchedEffect(state.loggedOut) {
        if (state.loggedOut == true) onLoggedOut()
    }
    // Leaves the thread once archiving reports done.
    LaunchedEffect(state.archiveDone) {
        if (state.archiveDone == true) onBack()
    }
    val context = LocalContext.current
    // Reruns only when the request changes, and a null request does nothing.
    LaunchedEffect(state.openAttachment) {
        val request = state.openAttachment ?: return@LaunchedEffect
        viewModel.showAttachment(context, request)
    }
    // The profile link is offered only when the thread's peer has an id.
    val profileThread = state.thread?.takeIf { it.peer?.id != null }
    ChatScaffold(
        uiState = state,
        actions = ChatThreadActions(onBack, viewModel::load, viewModel::loadMore, viewModel::dismissActionError, viewModel::onDraftChange, viewModel::send, { pickFileLauncher.launch(ATTACHMENT_MIME_TYPES) }, viewModel::onRemoveAttachment, viewModel::toggleArchive, viewModel::openReport, viewModel::dismissReport, viewModel::onReportReasonChange, viewModel::onReportCommentChange, viewModel::submitReport, viewModel::openAttachment),
        onOpenMasterProfile = if (profileThread != null && onOpenMasterProfile != null) onOpenMasterProfile(profileThread) else null,
    )
}

@Composable fun ChatListScreen(onOpenThread: (ChatThread) -> Unit, onLoggedOut: () -> Unit) {
    val viewModel = hiltViewModel<ChatListViewModel>()
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Reloads on every resume, including the first, so the list refreshes after returning from a
    // thread.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { viewModel.loadThreads() }
    LaunchedEffect(state.loggedOut) {
        if (state.loggedOut == true) onLoggedOut()
    }
    TopBar(uiState = state, actions = ChatThreadsActions(viewModel::load, viewModel::load, { thread -> onOpenThread(thread) }, viewModel::loadMore, viewModel::dismissActionError, viewModel::showIncoming, viewModel::showArchived))
}

fun fileSource(file: String) = Validation(mapOf("file" to file))
