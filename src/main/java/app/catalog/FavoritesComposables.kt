/*
 * Composables for a favorites list of masters. FavoritesTabs(state, actions) draws the bar and
 * then picks one body from FavoritesUiState: a spinner, a full-screen error, an empty message, or
 * FavoritesContent. FavoritesContent stacks a cached-data banner, an inline error row and a lazy
 * list whose footer pages through results while nextCursor is non-null. State flows down from
 * FavoritesUiState, and every user event leaves through a FavoritesActions callback: onRetry,
 * onLoadMore, onOpenMaster or onBack. MastersBackground wraps FavoritesContent alone in a themed
 * Surface, without the bar.
 */
package app.catalog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.icons.EmptyFavoritesIcon
import app.icons.status.LoadErrorIcon
import app.britera.state.ErrorInfo
import app.services.icons.Dimens
import app.catalog.noticeBanner as CachedDataBanner

@Composable
fun MastersBackground(state: FavoritesUiState, actions: FavoritesActions, modifier: Modifier = Modifier) {
    Surface(
        modifier = modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background
    ) {
        // This path skips FavoritesTabs' empty and loading checks, so FavoritesContent has to
        // handle an empty list itself.
        FavoritesContent(state = state, actions = actions)
    }
}

@Composable
fun FavoritesContent(state: FavoritesUiState, actions: FavoritesActions) {
    Column(modifier = Modifier.fillMaxSize()) {
        // The error is read into a local val so the null check below smart-casts it to non-null
        // for MasterRow.
        val error = state.error
        // The banner goes first, above any error row, so the user knows the list may be stale
        // before reading an error.
        if (state.fromCache) {
            CachedDataBanner()
            Spacer(Modifier.height(Dimens.spacingSmall))
        }
        if (error != null) {
            // The error row sits above the list rather than replacing it, so cached or loaded
            // masters stay visible, and its button calls onRetry.
            MasterRow(error = error, onAction = actions.onRetry)
        }
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(bottom = Dimens.spacingMedium),
            verticalArrangement = Arrangement.spacedBy(Dimens.spacingSmall)
        ) {
            // An empty list shows EmptyState only when nothing is loading. With loading=true and
            // no items, the list stays blank apart from the footer, if nextCursor is set.
            if (state.items.isEmpty() && !state.loading) {
                item {
                    EmptyState()
                }
            } else {
                // Lazy list keys must be unique, so two items with the same masterId would break
                // the list. The keys also keep each card's state tied to its master when pages are
                // appended.
                items(state.items, key = { it.masterId }) { master ->
                    masterCard(master = master, onClick = { actions.onOpenMaster(master.masterId) })
                }
                // The footer asks for the next page when it comes into view.
                if (state.nextCursor != null) {
                    item {
                        // The effect is keyed on the item count, so it fires once per list size.
                        // For example, after 20 items grow to 40, the footer relaunches it and
                        // requests the next page. If a load fails, the size stays the same and
                        // nothing re-fires, so only the retry button calls onLoadMore again.
                        // Leaving and re-entering composition relaunches it.
                        LaunchedEffect(state.items.size) { actions.onLoadMore() }
                        // With loadMoreError null, MasterStatus shows a spinner. Otherwise it
                        // shows the message and a button that also calls onLoadMore.
                        MasterStatus(error = state.loadMoreError, onAction = actions.onLoadMore)
                    }
                }
            }
        }
    }
}

@Composable
fun EmptyState() {
    // A lazy list item has no bounded height, so the message is placed with top padding instead of
    // vertical centering.
    Column(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(top = Dimens.spacingExtraLarge),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            imageVector = EmptyFavoritesIcon,
            contentDescription = null,
            modifier = Modifier.size(40.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
        Spacer(Modifier.height(Dimens.spacingSmall))
        Text(
            text = "Пока никого нет в избранном. Сохранённые мастера появятся здесь.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

// Footer of the list: a spinner while the next page loads, or the error with a retry button.
@Composable
fun MasterStatus(error: ErrorInfo?, onAction: () -> Unit) {
    // A null error means the spinner is shown, even when no load is running at that moment.
    if (error == null) {
        Box(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(Dimens.spacingMedium),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
        }
    } else {
        Column(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(Dimens.spacingMedium),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = catalogErrorMessage(error),
                color = MaterialTheme.colorScheme.error,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall
            )
            TextButton(onClick = onAction, modifier = Modifier.padding(top = Dimens.spacingSmall)) {
                Text(text = "Повторить")
            }
        }
    }
}

@Composable
fun MasterSummary(error: ErrorInfo, onAction: () -> Unit) {
    // A full-screen error that replaces content entirely. FavoritesTabs uses it only when there
    // are no items to keep visible.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(Dimens.spacingLarge),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            imageVector = LoadErrorIcon,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.error
        )
        Text(
            text = catalogErrorMessage(error),
            modifier = Modifier.padding(top = Dimens.spacingSmall),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
        TextButton(onClick = onAction, modifier = Modifier.padding(top = Dimens.spacingMedium)) {
            Text(text = "Продолжить")
        }
    }
}

@Composable
fun MasterRow(error: ErrorInfo, onAction: () -> Unit) {
    // A compact inline error for when the list is already shown.
    Row(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(vertical = Dimens.spacingSmall),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight gives the message all the width the button leaves, so a long message wraps
        // instead of pushing the button off the row.
        Text(
            text = catalogErrorMessage(error),
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.bodySmall
        )
        TextButton(onClick = onAction) {
            Text(text = "Действие")
        }
    }
}

@Composable
fun LoadingState() {
    // A full-size centered spinner for the first load, before there are any items to show.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(Dimens.spacingExtraLarge),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
    }
}

@Composable
fun FavoritesTabs(
    onBack: () -> Unit,
    onRefresh: () -> Unit
) {
    // The title is centered across the full width, and the two buttons are aligned to the Box
    // edges instead of sitting in a Row. This keeps the title centered whatever the button widths
    // are.
    Box(
        modifier = Modifier
            .fillMaxWidth(1f)
            .height(56.dp),
        contentAlignment = Alignment.Center
    ) {
        // The title is declared first, so the buttons, drawn later in the Box, sit on top and stay
        // tappable if a long title reaches them.
        Text(
            text = "Избранное",
            color = MaterialTheme.colorScheme.onBackground,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleMedium
        )
        IconButton(onClick = onBack, modifier = Modifier.align(Alignment.CenterStart)) {
            Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
        }
        IconButton(onClick = onRefresh, modifier = Modifier.align(Alignment.CenterEnd)) {
            Icon(imageVector = Icons.Filled.Refresh, contentDescription = null)
        }
    }
}

/**
 * The favorites screen (SearchResultsContent kind 0): the bar, then the first load, its error, the
 * empty state or the list. Loading and the error replace the list only while it is empty, so loaded
 * masters stay visible during a reload or after it fails.
 */
@Composable
fun FavoritesTabs(state: FavoritesUiState, actions: FavoritesActions) {
    Column(modifier = Modifier.fillMaxSize().padding(horizontal = Dimens.screenPadding)) {
        // This call resolves to the bar overload through its onBack and onRefresh parameter names.
        // Refresh is wired to the same onRetry used by the error buttons.
        FavoritesTabs(onBack = actions.onBack, onRefresh = actions.onRetry)
        val error = state.error
        // Order matters here. Loading wins over a stale error while the list is empty. With
        // loading=false, error set and no items, the result is MasterSummary. With no error and no
        // items, it is EmptyState. Any items at all lead to FavoritesContent, where an error shows
        // as an inline row.
        when {
            state.loading && state.items.isEmpty() -> LoadingState()
            error != null && state.items.isEmpty() -> MasterSummary(error = error, onAction = actions.onRetry)
            state.items.isEmpty() -> EmptyState()
            else -> FavoritesContent(state = state, actions = actions)
        }
    }
}
