/*
 * Draws the master's portfolio screen from one MasterPortfolioUiState and hands user actions to
 * MasterPortfolioActions; apart from each card's own delete-dialog flag, these composables hold no
 * state of their own. PortfolioScreen picks a spinner, a full-screen error or the photo column,
 * depending on whether a portfolio has loaded yet. The photo column stacks a header with the
 * counter and add button, any action error, then either an empty-state placeholder or a two-column
 * grid of cards. Each card shows a square thumbnail with a status chip, the creation date, a
 * rejection reason and delete or resubmit controls, whose progress comes from item ids held in the
 * state.
 */
package app.ui.content

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Image
import androidx.compose.material.icons.outlined.PhotoLibrary
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.fenveza.core.model.MasterPortfolioItem
import com.fenveza.core.model.portfolioPreviewUrl
import app.services.icons.Dimens
import app.britera.state.ErrorInfo
import app.britera.state.NoAccessError
import app.britera.state.OfflineError
import app.britera.state.NoNetworkError
import app.britera.state.SessionExpiredError
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import app.ui.content.MasterPortfolioUiState as PortfolioUiState
import app.ui.content.StatusLabels.dateFormatter as portfolioDateFormatter

/**
 * Entry composable for the screen. It only reads state and wires callbacks, so what it shows
 * changes only when the caller passes a new state.
 */
@Composable
fun PortfolioScreen(
    state: PortfolioUiState,
    callback: MasterPortfolioActions,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = Dimens.SpacingMedium),
        ) {
            // The header sits outside the when below, so the back button stays available while
            // loading and on error.
            PortfolioHeader(onBack = callback.onBack)
            val error = state.error
            when {
                // The spinner fills the body only on the first load. If a portfolio is already
                // present, a reload falls through to the else branch and keeps showing the old
                // photos.
                state.loading && state.portfolio == null -> LoadingIndicator(
                    modifier = Modifier.weight(1f),
                )
                // A full-screen error with a retry button is shown only when there is nothing to
                // display yet; once a portfolio exists, an error becomes a banner instead.
                error != null && state.portfolio == null -> PortfolioStateMessage(
                    state = state,
                    onRetry = callback.onRetry,
                    modifier = Modifier.weight(1f),
                )
                else -> {
                    // The error here sits beside a loaded portfolio, so a slim banner goes above
                    // the photos instead of replacing them.
                    if (error != null) {
                        PortfolioStatusBanner(error = error, onRetry = callback.onRetry)
                    }
                    PhotoColumn(
                        state = state,
                        callback = callback,
                        modifier = Modifier.weight(1f),
                    )
                }
            }
        }
    }
}

/**
 * A compact error strip with a retry action, shown above content that is still visible.
 */
@Composable
private fun PortfolioStatusBanner(error: ErrorInfo, onRetry: () -> Unit) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = Dimens.SpacingSmall),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.errorContainer,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.SpacingMedium, vertical = Dimens.SpacingSmall),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Maps the error to a message: offline and no-network share a text, expired-session
            // and no-access have their own, and anything else gets a generic load failure.
            // PortfolioStateMessage carries the same mapping, so change both together.
            Text(
                text = when (error) {
                    OfflineError, NoNetworkError -> "Нет связи. Проверьте подключение и повторите."
                    SessionExpiredError -> "Сессия истекла. Войдите снова."
                    NoAccessError -> "Портфолио доступно только в режиме мастера."
                    else -> "Не удалось загрузить портфолио."
                },
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onErrorContainer,
                style = MaterialTheme.typography.bodySmall,
            )
            TextButton(onClick = onRetry) {
                Text(text = "Повторить")
            }
        }
    }
}

/**
 * Body of the screen once content can be shown: the header and add button, an optional action
 * error, then the placeholder or the grid. The last of these takes the remaining height through
 * weight.
 */
@Composable
private fun PhotoColumn(
    state: PortfolioUiState,
    callback: MasterPortfolioActions,
    modifier: Modifier,
) {
    Column(
        modifier = modifier.fillMaxSize(),
    ) {
        SectionHeader(
            state = state,
            onAdd = callback.onAddPhoto,
        )
        // A refused pick, upload or action shows under the button until it is closed.
        state.actionError?.let { actionError ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = errorMessage(actionError),
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall,
                )
                // Closing the error only calls onDismissActionError; the line disappears once the
                // caller clears actionError in the state.
                TextButton(onClick = callback.onDismissActionError) { Text(text = "Закрыть") }
            }
        }
        when {
            // The placeholder is chosen by the item list alone, so a portfolio with zero items
            // shows it even when a limit or upload is in progress.
            state.portfolioItems.isEmpty() -> PhotoUploadPlaceholder(
                state = state,
                onAdd = callback.onAddPhoto,
                modifier = Modifier.weight(1f),
            )
            else -> PhotoGridSection(
                state = state,
                callback = callback,
                modifier = Modifier.weight(1f),
            )
        }
    }
}

/**
 * Full-height error used when no portfolio has loaded, centred with an outlined retry button.
 */
@Composable
private fun PortfolioStateMessage(state: PortfolioUiState, onRetry: () -> Unit, modifier: Modifier) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // state.error is read here rather than passed in. PortfolioScreen calls this only when
        // that error is non-null, so the else text covers unknown error types.
        val message = when (state.error) {
            OfflineError, NoNetworkError -> "Нет связи. Проверьте подключение и повторите."
            SessionExpiredError -> "Сессия истекла. Войдите снова."
            NoAccessError -> "Портфолио доступно только в режиме мастера."
            else -> "Не удалось загрузить портфолио."
        }
        Text(
            text = message,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
        OutlinedButton(
            onClick = onRetry,
            modifier = Modifier.padding(top = 12.dp),
        ) {
            Text(text = "Повторить")
        }
    }
}

/**
 * Centred spinner that takes whatever height the caller's weight modifier gives it.
 */
@Composable
private fun LoadingIndicator(modifier: Modifier) {
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator()
    }
}

/**
 * Empty-state body, with an upload hint built from the portfolio's byte limit and item limit.
 */
@Composable
private fun PhotoUploadPlaceholder(state: PortfolioUiState, onAdd: () -> Unit, modifier: Modifier) {
    val maxBytes = state.portfolio?.maxBytes ?: 0L
    // A missing portfolio or a limit of zero or less falls back to 5 × 1024 × 1024 bytes, which
    // displays as 5 МБ.
    val byteLimit = if (maxBytes > 0) maxBytes else 5L * 1024 * 1024
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            imageVector = Icons.Outlined.PhotoLibrary,
            contentDescription = null,
            modifier = Modifier.size(40.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Spacer(modifier = Modifier.height(Dimens.SpacingMedium))
        Text(
            text = "Пока нет фото. Здесь появятся работы, которые вы покажете клиентам.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
        Text(
            text = "JPEG, PNG или WebP до ${byteLimit / SizeStepBytes} МБ.",
            modifier = Modifier.padding(top = Dimens.SpacingSmall),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall,
        )
        // A maxItems of zero or less counts as "no limit", so the limit line is hidden.
        if (state.maxItems > 0) {
            Text(
                text = "Лимит: ${state.maxItems} фото",
                modifier = Modifier.padding(top = Dimens.SpacingSmall),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelMedium,
            )
        }
        // While an upload runs, the button is swapped for a progress bar. When it is shown, the
        // button is disabled once the item limit is reached.
        if (!state.uploading) {
            Button(
                onClick = onAdd,
                modifier = Modifier.padding(top = Dimens.SpacingLarge),
                enabled = !state.isItemLimitReached,
            ) {
                Text(text = "Добавить фото")
            }
        } else {
            LinearProgressIndicator(
                modifier = Modifier
                    .fillMaxWidth(0.6f)
                    .padding(top = Dimens.SpacingLarge),
            )
        }
    }
}

/**
 * Grid of cards in PhotoGridColumns fixed columns, with the same spacing between rows and columns.
 */
@Composable
private fun PhotoGridSection(
    state: PortfolioUiState,
    callback: MasterPortfolioActions,
    modifier: Modifier,
) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(PhotoGridColumns),
        modifier = modifier
            .fillMaxWidth()
            .padding(top = Dimens.SpacingMedium),
        contentPadding = PaddingValues(bottom = Dimens.SpacingLarge),
        verticalArrangement = Arrangement.spacedBy(Dimens.SpacingMedium),
        horizontalArrangement = Arrangement.spacedBy(Dimens.SpacingMedium),
    ) {
        // deletingId and resubmittingId each hold a single id, so at most one card shows a delete
        // spinner and at most one a resubmit spinner. The callbacks receive only the item id.
        items(state.portfolioItems) { item ->
            PortfolioItemCard(
                item = item,
                isDeleting = state.deletingId == item.id,
                isResubmitting = state.resubmittingId == item.id,
                onDelete = { callback.onDelete(it.id) },
                onResubmit = { callback.onResubmit(it.id) },
            )
        }
    }
}

/**
 * Emits a hint row with a counter, a full-width add button, then either an upload bar or a limit
 * note. There is no wrapping layout, so these stack in the caller's Column.
 */
@Composable
private fun SectionHeader(state: PortfolioUiState, onAdd: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimens.SpacingMedium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = "Фото видны клиентам после модерации.",
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        val isOffline = state.uploading
        val count = state.portfolioItems.size
        val maxItems = state.maxItems
        // With a limit, the badge reads count of limit, for example 3 items and maxItems 10 give
        // "3 из 10"; without one it is just "3".
        val badge = if (maxItems > 0) "$count из $maxItems" else count.toString()
        Text(
            text = badge,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelMedium,
        )
    }
    // Adding is blocked during an upload and at the item limit. The label switches to a limit
    // message only for the limit case.
    Button(
        onClick = onAdd,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimens.SpacingMedium),
        enabled = !state.uploading && !state.isItemLimitReached,
    ) {
        Text(text = if (state.isItemLimitReached) "Лимит достигнут" else "Добавить фото")
    }
    // The upload bar takes priority: at the limit while still uploading, only the bar shows and
    // the limit note waits until the upload ends.
    if (state.uploading) {
        LinearProgressIndicator(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.SpacingSmall),
        )
    } else if (state.isItemLimitReached) {
        Text(
            text = "Достигнут лимит: ${state.maxItems} фото",
            modifier = Modifier.padding(top = Dimens.SpacingSmall),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * One portfolio item with its own delete confirmation. The delete icon opens a dialog instead of
 * deleting at once.
 */
@Composable
private fun PortfolioItemCard(
    item: MasterPortfolioItem,
    isDeleting: Boolean,
    isResubmitting: Boolean,
    onDelete: (MasterPortfolioItem) -> Unit,
    onResubmit: (MasterPortfolioItem) -> Unit,
) {
    // The dialog flag is remembered per card composition, so it survives recomposition but not the
    // card leaving the grid.
    var showDeleteDialog by remember { mutableStateOf(false) }
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = MaterialTheme.colorScheme.surface,
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
    ) {
        Column {
            PortfolioItemThumbnail(item = item)
            PortfolioItemDetails(
                item = item,
                isDeleting = isDeleting,
                isResubmitting = isResubmitting,
                onDelete = { showDeleteDialog = true },
                onResubmit = { onResubmit(item) },
            )
        }
    }
    if (showDeleteDialog) {
        // Confirming closes the dialog before calling onDelete with the whole item; tapping
        // outside or Cancel only closes it.
        AlertDialog(
            onDismissRequest = { showDeleteDialog = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        showDeleteDialog = false
                        onDelete(item)
                    },
                ) {
                    Text(text = "Удалить")
                }
            },
            dismissButton = {
                TextButton(onClick = { showDeleteDialog = false }) {
                    Text(text = "Отмена")
                }
            },
            title = { Text(text = "Удалить фото?") },
            text = { Text(text = "Фото будет удалено из портфолио.") },
        )
    }
}

/**
 * Text block under the thumbnail: status label, created date, rejection reason, then the action
 * row.
 */
@Composable
private fun PortfolioItemDetails(
    item: MasterPortfolioItem,
    isDeleting: Boolean,
    isResubmitting: Boolean,
    onDelete: () -> Unit,
    onResubmit: () -> Unit,
) {
    Column(
        modifier = Modifier.padding(Dimens.SpacingMedium),
    ) {
        Text(
            text = StatusLabels.statusLabel(item.status),
            color = MaterialTheme.colorScheme.onSurface,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.labelLarge,
        )
        // createdAt is tried first as an offset timestamp converted to the device's zone, so the
        // shown day can differ from the day in the string; failing that, it is tried as a bare ISO
        // date. runCatching turns parse failures into null.
        val createdAt = item.createdAt?.trim() ?: ""
        val createdDate = runCatching {
            OffsetDateTime.parse(createdAt)
                .atZoneSameInstant(ZoneId.systemDefault())
                .toLocalDate()
        }.getOrNull() ?: runCatching {
            LocalDate.parse(createdAt)
        }.getOrNull()
        // Unparseable values fall back to their first ten characters (a bare date).
        val dateText = when {
            createdAt.isEmpty() -> ""
            createdDate != null -> createdDate.format(portfolioDateFormatter)
            else -> createdAt.take(10).takeIf { it.length == 10 } ?: ""
        }
        // An empty, unparseable or too-short createdAt yields an empty dateText, and then no date
        // line is drawn.
        if (dateText.isNotBlank()) {
            Text(
                text = dateText,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // The reason is shown only for rejected items with a non-blank reason, and is cut at three
        // lines.
        if (item.isRejected) {
            val reason = item.moderationReason?.takeIf { it.isNotBlank() }
            if (reason != null) {
                Text(
                    text = reason,
                    modifier = Modifier.padding(top = Dimens.SpacingSmall),
                    color = MaterialTheme.colorScheme.error,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
        PortfolioItemActions(
            isRejected = item.isRejected,
            isDeleting = isDeleting,
            isResubmitting = isResubmitting,
            onDelete = onDelete,
            onResubmit = onResubmit,
        )
    }
}

/**
 * Action row: resubmit on the left for rejected items only, and delete pushed to the right by the
 * weighted spacer.
 */
@Composable
private fun PortfolioItemActions(
    isRejected: Boolean,
    isDeleting: Boolean,
    isResubmitting: Boolean,
    onDelete: () -> Unit,
    onResubmit: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimens.SpacingSmall),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (isRejected) {
            // A small spinner replaces the resubmit button while this item resubmits. The button
            // is disabled while the same item is being deleted.
            if (isResubmitting) {
                CircularProgressIndicator(
                    modifier = Modifier.size(18.dp),
                    strokeWidth = 2.dp,
                )
            } else {
                TextButton(
                    onClick = onResubmit,
                    enabled = !isDeleting,
                    contentPadding = PaddingValues(horizontal = Dimens.SpacingSmall),
                ) {
                    Text(text = "Отправить повторно")
                }
            }
        }
        Spacer(modifier = Modifier.weight(1f))
        // Likewise, delete turns into a spinner while running and is disabled during a resubmit,
        // so both actions never start together on one card.
        if (isDeleting) {
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                strokeWidth = 2.dp,
            )
        } else {
            IconButton(
                onClick = onDelete,
                modifier = Modifier.size(32.dp),
                enabled = !isResubmitting,
            ) {
                Icon(
                    imageVector = Icons.Outlined.Delete,
                    contentDescription = "Удалить",
                )
            }
        }
    }
}

/**
 * Square tile (aspectRatio 1) with the image cropped to fill it and the status chip laid over the
 * top-end corner.
 */
@Composable
private fun PortfolioItemThumbnail(item: MasterPortfolioItem) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .background(MaterialTheme.colorScheme.surfaceVariant),
        contentAlignment = Alignment.Center,
    ) {
        val previewUrl = portfolioPreviewUrl(item.thumbUrl, item.url)
        // portfolioPreviewUrl combines thumbUrl and url. If its result is blank, a placeholder
        // icon is drawn instead of loading an image.
        if (previewUrl.isNotBlank()) {
            AsyncImage(
                model = previewUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        } else {
            Icon(
                imageVector = Icons.Outlined.Image,
                contentDescription = null,
                modifier = Modifier.size(32.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        StatusChip(
            status = item.status,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(6.dp),
        )
    }
}

@Composable
private fun StatusChip(status: String, modifier: Modifier) {
    // Colours follow exact, case-sensitive matches on "approved" and "pending"; every other
    // status, rejected or unknown, gets the error container colours.
    val colors = when {
        status == "approved" ->
            MaterialTheme.colorScheme.secondaryContainer to MaterialTheme.colorScheme.onSecondaryContainer
        status == "pending" ->
            MaterialTheme.colorScheme.tertiaryContainer to MaterialTheme.colorScheme.onTertiaryContainer
        else ->
            MaterialTheme.colorScheme.errorContainer to MaterialTheme.colorScheme.onErrorContainer
    }
    Surface(
        modifier = modifier,
        shape = CircleShape,
        color = colors.first,
    ) {
        Text(
            text = StatusLabels.statusLabel(status),
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
            color = colors.second,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}

/**
 * Fixed 48 dp top bar with a back button that calls onBack and the screen title.
 */
@Composable
private fun PortfolioHeader(
    onBack: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp)
            .height(48.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onBack) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "Назад",
            )
        }
        Text(
            text = "Портфолио",
            modifier = Modifier.padding(start = 8.dp),
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}

/**
 * Column count for the grid in PhotoGridSection.
 */
private const val PhotoGridColumns = 2
/**
 * Bytes per displayed megabyte, used to turn the byte limit into the whole number shown in the
 * upload hint.
 */
private const val SizeStepBytes = 1024 * 1024
