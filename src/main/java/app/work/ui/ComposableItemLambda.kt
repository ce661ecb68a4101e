package app.work.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Content of one schedule item in a lazy list; [section] selects which part is shown.
 */
class ComposableItemLambda(
    private val stateHolder: ServiceScheduleUiState,
    private val handlers: ScheduleActions,
    private val section: Int,
) {
    val content: @Composable LazyItemScope.() -> Unit = {
        when (section) {
            0 -> {
                editorContent(stateHolder, handlers)
            }

            1 -> {
                durationStep(stateHolder, handlers)
            }

            else -> {
                scheduleSection(stateHolder, handlers)
            }
        }
    }
}
