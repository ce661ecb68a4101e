package app.schedule

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** Item content of the breaks list: the notice for index 0, the action error otherwise. */
internal fun VacationItemContent(
    index: Int,
    owner: MasterBreaksUiState,
): @Composable LazyItemScope.() -> Unit = {
    when (index) {
        // A null notice or error still renders, as an empty Text.
        0 -> captionText(owner.notice ?: "")
        else -> bodyText(owner.actionError ?: "")
    }
}
