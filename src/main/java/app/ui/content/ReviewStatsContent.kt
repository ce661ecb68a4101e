/*
 * Draws one of four review-statistics blocks for a MasterReviewsUiState; the integer kind picks
 * which one. Kind 0 builds a per-rating histogram from the review list. Kind 2 shows the average
 * rating beside the review count. Kind 1 passes the whole state to ReviewStatsSection, and every
 * other value passes it to ReviewStatsFooter. Each block reads the state as given and holds none
 * of its own, so counts are recomputed on every recomposition.
 */
package app.ui.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * As a composable function type, an instance can fill any composable () -> Unit slot; kind is
 * fixed when the object is built.
 */
private class ReviewStatsContent(
    private val state: MasterReviewsUiState,
    private val kind: Int,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        when (kind) {
            0 -> {
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    val reviews = state.reviews
                    // Number of reviews per rating, from 5 stars down to 1
                    val counts = (5 downTo 1).map { rating -> reviews.count { it.rating == rating } }
                    // Index 0 holds the five-star count, so stars = 5 - index turns index 4 back
                    // into 1; for example, ratings [5, 5, 3] give counts [2, 0, 1, 0, 0].
                    counts.forEachIndexed { index, count ->
                        val stars = 5 - index
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // The fixed 12dp label width keeps the bars in every row aligned.
                            Text(
                                text = stars.toString(),
                                modifier = Modifier.width(12.dp),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.labelMedium,
                            )
                            // Each bar shows the share of all reviews with this rating, so 2 of 3
                            // gives about 0.67. The empty check avoids 0/0, which would give NaN.
                            // Ratings outside 1..5 still count in the total but appear in no bar.
                            LinearProgressIndicator(
                                progress = {
                                    if (state.reviews.isEmpty()) 0f else count.toFloat() / state.reviews.size
                                },
                                modifier = Modifier
                                    .padding(horizontal = 8.dp)
                                    .weight(1f)
                                    .height(6.dp),
                                color = MaterialTheme.colorScheme.primary,
                                trackColor = MaterialTheme.colorScheme.surfaceVariant,
                            )
                            Text(
                                text = count.toString(),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.labelMedium,
                            )
                        }
                    }
                    // When the list is truncated, the notice gives only the size of the loaded
                    // list, so the bars above reflect that subset rather than every review.
                    if (state.isTruncated) {
                        Text(
                            text = "Показаны последние " + formatReviewsCount(reviews.size),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                }
            }
            1 -> {
                ReviewStatsSection(state = state)
            }
            2 -> {
                Column(modifier = Modifier.padding(16.dp)) {
                    Text(
                        text = "Средняя оценка",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelMedium,
                    )
                    Row(
                        modifier = Modifier.padding(top = 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = formatRating(state.averageRating ?: 0.0),
                            color = MaterialTheme.colorScheme.onSurface,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.displaySmall,
                        )
                        Icon(
                            imageVector = Icons.Filled.Star,
                            contentDescription = null,
                            modifier = Modifier.padding(start = 6.dp).width(24.dp),
                            tint = MaterialTheme.colorScheme.primary,
                        )
                        // The weighted spacer pushes the review count to the end of the row.
                        Spacer(Modifier.weight(1f))
                        Text(
                            text = formatReviewsCount(state.reviews.size),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }
            else -> {
                // Any kind other than 0, 1 or 2 lands here, including negative values.
                ReviewStatsFooter(state = state)
            }
        }
    }
}
