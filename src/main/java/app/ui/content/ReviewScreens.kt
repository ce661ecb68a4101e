/*
 * Draws the master's reviews screen from `MasterReviewsUiState`, which `MasterSelectionViewModel`
 * produces, and sends every event through `MasterReviewsActions`. `ReviewSection` picks between a
 * spinner, a full-screen error with retry, and the list. The list shows the rating summary, the
 * filter chips and one card per filtered review. The report dialog is drawn whenever
 * `reportTarget` is set, and all of its controls are disabled while `reporting` is true. Two
 * separate mappers turn `ErrorInfo` into text: one for a failed load and one for a failed report.
 */
package app.ui.content

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.britera.state.BookingErrorDefaults
import app.britera.state.Conflict
import app.britera.state.ErrorInfo
import app.britera.state.NoAccessError
import app.britera.state.NoNetworkError
import app.britera.state.OfflineError
import app.britera.state.RateLimitError
import app.britera.state.SessionExpiredError
import com.fenveza.core.model.Review
import com.fenveza.core.model.ReviewReportReason

/**
 * The master's reviews screen (clean form of the decompiled ReviewCardContent*, ReviewStatsContent,
 * ScreenContentLambda3 report dialog): rating, filter, review cards with a report button, and the
 * report dialog with its reasons.
 */
object ReviewScreens {
    /**
     * The header row stays in all three branches; the branch below takes the remaining height
     * through `weight(1f)`.
     */
    @Composable
    fun ReviewSection(state: MasterReviewsUiState, actions: MasterReviewsActions) {
        Column(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
            Row(modifier = Modifier.fillMaxWidth().height(48.dp), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = actions.onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Назад") }
                Text("Отзывы", modifier = Modifier.padding(start = 8.dp), fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodyLarge)
            }
            val error = state.error
            when {
                // The spinner replaces content only when nothing is loaded yet; a reload over
                // existing reviews keeps the list visible.
                state.loading && state.reviews.isEmpty() ->
                    Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
                // The error screen appears only without reviews. With reviews loaded, an error
                // falls through to the list, which does not display it.
                error != null && state.reviews.isEmpty() -> Column(
                    modifier = Modifier.weight(1f).fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(loadErrorText(error), color = MaterialTheme.colorScheme.onSurfaceVariant)
                    OutlinedButton(onClick = actions.onRetry, modifier = Modifier.padding(top = 12.dp)) { Text("Повторить") }
                }
                else -> LazyColumn(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    // The summary and the chips are list items, so they scroll away together with
                    // the reviews.
                    item { RatingSummary(state) }
                    item {
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            // One chip per `ReviewFilter` entry, in declaration order. A tap only
                            // calls `onFilter`, and the selection comes back through
                            // `state.filter`.
                            ReviewFilter.entries.forEach { filter ->
                                FilterChip(selected = state.filter == filter, onClick = { actions.onFilter(filter) }, label = { Text(filter.label) })
                            }
                        }
                    }
                    // Filtering happens at render time, on the loaded reviews only.
                    val reviews = state.filteredReviews()
                    // Also shown when reviews exist but the filter excludes all of them; the
                    // `items` call below then adds nothing.
                    if (reviews.isEmpty()) {
                        item { Text("Отзывов пока нет.", color = MaterialTheme.colorScheme.onSurfaceVariant) }
                    }
                    // Cards are keyed by review id. The "reported" flag comes from `reportedIds`,
                    // so it survives reloads of the list.
                    items(reviews, key = { it.id }) { review ->
                        ReviewCard(review, reported = review.id in state.reportedIds, onReport = { actions.onReport(review) })
                    }
                }
            }
        }
        // Drawn outside the `Column`, so the dialog overlays any branch. `askReport` sets the
        // target that makes it appear.
        if (state.reportTarget != null) ReportDialog(state, actions)
    }

    @Composable
    private fun RatingSummary(state: MasterReviewsUiState) {
        // Without the rank's rating the loaded reviews' average is shown.
        val rating = state.rating ?: state.reviews.takeIf { it.isNotEmpty() }?.map { it.rating }?.average()
        Column {
            Text("Средняя оценка", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
            // `Locale.US` keeps a dot as the decimal separator. For example, reviews rated 5, 4
            // and 4 with no rank rating average to 4.333, shown as "★ 4.3". No rating and no
            // reviews gives "—".
            Text(
                text = if (rating == null) "—" else "★ " + String.format(java.util.Locale.US, "%.1f", rating),
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.SemiBold,
            )
            // Counts only the loaded reviews, not the master's total.
            Text(ReviewFormatter.pluralizeReviews(state.reviews.size))
            // When the load stopped at its page limit, this tells the user that the list holds
            // only the most recent reviews.
            if (state.truncated) {
                Text("Показаны последние ${state.reviews.size}", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            }
        }
    }

    @Composable
    private fun ReviewCard(review: Review, reported: Boolean, onReport: () -> Unit) {
        OutlinedCard(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.padding(12.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Names that are empty after trimming are shown as "Клиент".
                    Text(review.authorName.trim().ifEmpty { "Клиент" }, modifier = Modifier.weight(1f), fontWeight = FontWeight.SemiBold)
                    // Clamping keeps the star count within 0..5. For example, 7 gives five stars
                    // and −1 gives none, because `repeat` would throw on a negative count.
                    Text("★".repeat(review.rating.coerceIn(0, 5)), color = MaterialTheme.colorScheme.primary)
                }
                // Keeps the first ten characters; for an ISO-8601 timestamp that is the yyyy-MM-dd
                // date part. Shorter strings are shown whole, and null shows nothing.
                review.createdAt?.take(10)?.let { Text(it, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall) }
                // Null or blank comments add no line.
                review.comment?.takeIf { it.isNotBlank() }?.let { Text(it, modifier = Modifier.padding(top = 4.dp)) }
                // Once reported, the button is replaced by the note, so the card offers no second
                // report.
                if (reported) {
                    Text("Жалоба отправлена", modifier = Modifier.padding(top = 8.dp), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                } else {
                    TextButton(onClick = onReport) { Text("Пожаловаться") }
                }
            }
        }
    }

    @Composable
    private fun ReportDialog(state: MasterReviewsUiState, actions: MasterReviewsActions) {
        // Tapping outside calls `onDismissReport`, which the ViewModel ignores while a report is
        // being sent.
        AlertDialog(
            onDismissRequest = actions.onDismissReport,
            title = { Text("Пожаловаться на отзыв?") },
            text = {
                Column {
                    // One row per `ReviewReportReason`. The whole row is clickable, and the radio
                    // button's `onClick` is null, so each tap is handled once, by the row.
                    ReviewReportReason.entries.forEach { reason ->
                        Row(
                            modifier = Modifier.fillMaxWidth().clickable(enabled = !state.reporting) { actions.onReportReason(reason) },
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            RadioButton(selected = state.reportReason == reason, onClick = null, enabled = !state.reporting)
                            Text(reasonLabel(reason), modifier = Modifier.padding(start = 8.dp))
                        }
                    }
                    // Shows the last send failure inside the dialog, which stays open so the user
                    // can retry or cancel.
                    state.reportError?.let { Text(reportErrorText(it), color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }
                }
            },
            confirmButton = { TextButton(onClick = actions.onConfirmReport, enabled = !state.reporting) { Text("Отправить") } },
            dismissButton = { TextButton(onClick = actions.onDismissReport, enabled = !state.reporting) { Text("Отмена") } },
        )
    }

    /**
     * An exhaustive `when` over the enum, so a new reason will not compile until it has a label.
     */
    private fun reasonLabel(reason: ReviewReportReason) = when (reason) {
        ReviewReportReason.SPAM -> "Спам или реклама"
        ReviewReportReason.ABUSE -> "Оскорбления или угрозы"
        ReviewReportReason.PERSONAL_DATA -> "Личные данные"
        ReviewReportReason.NOT_A_CLIENT -> "Автор не был клиентом"
    }

    private fun reportErrorText(error: ErrorInfo) = when {
        // The ViewModel already treats "already_reported" as success, so that text appears only if
        // such an error reaches the state another way. Any other conflict is shown as the review
        // having changed.
        error is Conflict -> if (error.reason == "already_reported") "Жалоба на этот отзыв уже отправлена." else "Не удалось отправить жалобу: отзыв изменился. Обновите список."
        error == NoNetworkError || error == OfflineError -> "Нет связи. Проверьте подключение и повторите."
        error == SessionExpiredError -> "Сессия истекла. Войдите снова."
        // An equality check against `BookingErrorDefaults` maps it to "review no longer found".
        error == BookingErrorDefaults -> "Отзыв больше не найден."
        error is RateLimitError -> "Слишком много попыток. Попробуйте позже."
        else -> "Не удалось отправить жалобу. Попробуйте ещё раз."
    }

    /**
     * Matching on values uses equality, so only these exact error objects get their own text;
     * everything else gets the generic load failure.
     */
    private fun loadErrorText(error: ErrorInfo) = when (error) {
        OfflineError, NoNetworkError -> "Нет связи. Проверьте подключение и повторите."
        SessionExpiredError -> "Сессия истекла. Войдите снова."
        // The ViewModel sets this when the session has no active master membership.
        NoAccessError -> "Отзывы доступны только в режиме мастера."
        else -> "Не удалось загрузить отзывы."
    }
}
