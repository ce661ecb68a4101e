/*
 * Draws one star of a rating row, filled or outlined by comparing its position with the chosen
 * rating.
 */
package app.bookings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.StarOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/** One star of the review rating: filled up to the chosen [rating]. */
@Composable
fun ScoreLabel(star: Int, rating: Int) {
    // For rating 3, stars 1–3 are filled and tinted primary, and star 4 and up are outlined.
    // Rating 0 leaves every star outlined.
    Icon(
        if (star <= rating) Icons.Filled.Star else Icons.Outlined.StarOutline,
        contentDescription = "Оценка $star",
        tint = if (star <= rating) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
    )
}
