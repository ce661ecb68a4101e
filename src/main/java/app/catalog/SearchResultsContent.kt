/*
 * Renders the Favorites body from FavoritesUiState with FavoritesActions callbacks. Kind 0, from
 * the two-argument constructor, wraps tabs and a state-dependent body in a padded column. Kind 1,
 * from the three-argument constructor, renders only the centered favorites content.
 */
package app.catalog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.services.icons.Dimens

class SearchResultsContent private constructor(
    private val callbacks: FavoritesActions,
    private val uiState: FavoritesUiState,
    private val kind: Int,
) :
    @Composable () -> Unit {

    constructor(callbacks: FavoritesActions, uiState: FavoritesUiState) : this(callbacks, uiState, 0)

    // Results content for the Favorites list section.
    constructor(uiState: FavoritesUiState, callbacks: FavoritesActions, changed: Int) : this(callbacks, uiState, 1)

    @Composable
    override fun invoke() = when (kind) {
        0 -> {
            Column(
                modifier = Modifier.fillMaxSize().padding(horizontal = Dimens.screenPadding),
            ) {
                FavoritesTabs(
                    onBack = callbacks.onBack,
                    onRetry = callbacks.onRetry,
                )
                // Loading and error replace the list only while items is empty, so a failed
                // refresh keeps already loaded items visible. Loading is checked first and wins
                // over a stale error.
                when {
                    uiState.loading && uiState.items.isEmpty() -> SimpleCenteredTitle()
                    uiState.error != null && uiState.items.isEmpty() -> MobileErrorState(
                        message = uiState.error,
                        onRetry = callbacks.onRetry,
                    )
                    uiState.items.isEmpty() -> EmptyState()
                    else -> FavoritesCentered(uiState = uiState, callbacks = callbacks)
                }
            }
        }
        else -> FavoritesCentered(uiState = uiState, callbacks = callbacks)
    }
}
