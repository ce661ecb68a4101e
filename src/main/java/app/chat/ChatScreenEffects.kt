package app.chat

import android.net.Uri
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Обработчик результата пикера вложения: запускает подготовку вложения,
 * только если в треде можно писать и другое вложение не обрабатывается.
 */
internal fun onAttachmentPicked(viewModel: ChatThreadsViewModel): (Uri?) -> Unit = { uri ->
    if (uri != null) {
        val value = viewModel.uiState.value
        // A new attachment is ignored while sending or attaching, or when writing or attachments
        // are off.
        if (value.isChatEnabled && value.attachmentsAllowed && !value.attachmentsDisabled && !value.sending && !value.uploadingAttachment) {
            // Any earlier attach job is cancelled before its reference is replaced.
            viewModel.attachmentJob?.cancel()
            viewModel.attachmentJob = viewModel.viewModelScope.launch { viewModel.prepareAttachment(uri) }
        }
    }
}

/**
 * Эффект возврата на экран: обновляет тред, если обновление ещё не идёт.
 */
internal fun refreshOnResume(
    viewModel: ChatThreadsViewModel,
): LifecycleResumePauseEffectScope.() -> LifecyclePauseOrDisposeEffectResult = {
    if (!viewModel.threadId.isBlank()) {
        val job = viewModel.refreshJob
        // An active refresh is left running, so repeated resumes do not restart it.
        if (job == null || !job.isActive) {
            viewModel.refreshJob = viewModel.viewModelScope.launch { viewModel.refreshThread() }
        }
    }
    onPauseOrDispose { viewModel.refreshJob?.cancel() }
}
