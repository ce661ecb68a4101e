/*
 * Draws one booking as a card: a row with the formatted start time and status badge, the header
 * and service sections, the review section, then action buttons. It keeps no state. Each button
 * only calls its matching callback. Which buttons appear depends on detail.terminal,
 * detail.reviewDeleted and the canReview and reviewed flags that the caller computes.
 */
package app.bookings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.services.icons.Dimens
import app.bookings.BookingFormatter.formatStartsAt
import app.bookings.StatusChip as BookingStatusBadge
import com.fenveza.core.model.BookingDetail

@Composable
fun BookingListItem(
    detail: BookingDetail,
    canReview: Boolean,
    reviewed: Boolean,
    onBookAgain: () -> Unit,
    onLeaveReview: () -> Unit,
    onOpenReview: () -> Unit,
    onCancelClick: () -> Unit,
    onReschedule: () -> Unit,
    onDeleteReview: () -> Unit,
) {
    Surface {
        Column(modifier = Modifier.padding(Dimens.spacingMedium)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Weight 1f gives the time all the width the badge leaves, so the badge sits at
                // the row's end.
                Text(
                    text = formatStartsAt(detail),
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.titleSmall
                )
                BookingStatusBadge(detail.status)
            }
            BookingHeader(detail)
            ServiceList(detail)
            // Book again, and the reschedule and cancel buttons further down, show only while the
            // booking is not terminal.
            if (!detail.terminal) {
                OutlinedButton(
                    onClick = onBookAgain,
                    modifier = Modifier.fillMaxWidth().padding(top = Dimens.spacingSmall)
                ) { Text("Записаться снова") }
            }
            // A left or deleted review, as on the details panel; the prompt below leaves one.
            ReviewSection(detail, detail.reviewDeleted, onDeleteReview)
            // A deleted review hides the prompt even when canReview is true.
            if (canReview && !detail.reviewDeleted) {
                TextButton(onClick = onLeaveReview) { Text("Оставить отзыв") }
            }
            // The list caller sets canReview only when reviewed is false, so from there the prompt
            // and this button never both show.
            if (reviewed) {
                Button(
                    onClick = onOpenReview,
                    modifier = Modifier.fillMaxWidth().padding(top = Dimens.spacingSmall)
                ) { Text("Посмотреть отзыв") }
            }
            if (!detail.terminal) {
                TextButton(onClick = onReschedule, modifier = Modifier.fillMaxWidth()) { Text("Перенести") }
                TextButton(
                    onClick = onCancelClick,
                    modifier = Modifier.fillMaxWidth()
                ) { Text("Отменить запись") }
            }
        }
    }
}
