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
internal fun onAttachmentPicked(viewModel: ChatThreadViewModel): (Uri?) -> Unit = { uri ->
    if (uri != null) {
        val value = viewModel.uiState.value
        // A new attachment is ignored while sending or attaching, or when writing or attachments
        // are off.
        if (value.canWrite && value.attachmentsEnabled && !value.sending && !value.attaching) {
            // Any earlier attach job is cancelled before its reference is replaced.
            viewModel.attachJob?.cancel()
            viewModel.attachJob = viewModel.viewModelScope.launch { viewModel.prepareAttachment(uri) }
        }
    }
}

/**
 * Эффект возврата на экран: обновляет тред, если обновление ещё не идёт.
 */
internal fun refreshOnResume(
    viewModel: ChatThreadViewModel,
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
