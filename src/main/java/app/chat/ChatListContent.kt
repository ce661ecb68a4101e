/*
 * Renders the chat thread list screen from a ChatThreadsUiState snapshot and sends refresh and
 * retry taps back through ChatThreadsActions. A column padded above the bottom navigation bar
 * holds the top bar and the input fields. It adds a banner when the data came from cache, then
 * shows exactly one body chosen from the state.
 */
package app.chat

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.services.icons.Dimens

@Composable
fun ChatListContent(
    listState: ChatThreadsUiState,
    actions: ChatThreadsActions,
) {
    val loading = listState.loading
    val list = listState.items
    val error = listState.error
    val showArchived = listState.showArchived

    Column(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom))
            .padding(horizontal = Dimens.screenPadding),
    ) {
        ErrorComponents.showTopBar("Сообщения", null, onAction = actions.onRefresh)
        InputFields(listState, actions)
        if (listState.fromCache) {
            CachedDataBanner(actions.onRefresh)
        }

        when {
            // The branch order matters: loading and error take over only while the list is empty,
            // so a refresh with items already loaded keeps them visible. The archived view gets
            // its own empty message before the generic one.
            loading && list.isEmpty() -> {
                ErrorComponents.showLoadingIndicator()
            }

            error != null && list.isEmpty() -> {
                ErrorComponents.showRetryError(error, { actions.onRetry() })
            }

            list.isEmpty() && showArchived -> {
                ErrorComponents.showIconMessage("В архиве пока нет переписок.")
            }

            list.isEmpty() -> {
                ErrorComponents.showIconMessage("Пока нет переписок. Здесь появятся диалоги с мастерами и поддержкой.")
            }

            else -> {
                ThreadStatus(listState, actions)
            }
        }
    }
}
