/*
 * Draws one of eleven UI fragments chosen by an integer case id. Whichever fragment is picked
 * receives the single content callback. Most branches pass the callback to a shared composable or
 * use it as a button's onClick, while cases 7 and 9 build their layouts inline. The id is fixed at
 * construction, so an instance draws the same fragment on every invoke.
 */
package app.update.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import chats.ChatComposables
import chats.ChatSlots
import common.CommonSlots
import icons.successIcon
import app.bookings.BookingsComposables
import review.ReviewComposables
import review.ReviewDoneSlots
import review.ReviewSlots
import booking.BookingComposables
import theme.Spacing

/**
 * caseId selects the branch in invoke, and content is the callback handed to that branch.
 */
class ReviewContent(private val caseId: Int, private val content: () -> Unit) {

    /**
     * Takes the same values in a different order; the middle Int is ignored and caseId and content
     * go to the primary constructor.
     */
    constructor(content: () -> Unit, unused: Int, caseId: Int) : this(caseId, content)

    @Composable
    operator fun invoke() {
        // Any id outside 0 to 9, negatives included, falls through to the chat list; for example,
        // caseId 12 draws ChatComposables.ChatList(content).
        when (caseId) {
            0    -> IconButton(onClick = content, content = UpdateSlots.iconContent)
            1    -> TextButton(onClick = content, content = CommonSlots.textButtonContent)
            2   -> BookingComposables.EmptySlotsState(content)
            3 -> TextButton(onClick = content, content = ReviewSlots.textButtonContent)
            4     -> BookingsComposables.BackButton(content)
            5 -> BookingsComposables.TitleBar(content)
            6 -> ReviewComposables.ReviewTitle(content)
            // Centred completion panel with an icon, a heading, a subtitle and then a full-width
            // tonal button that runs content.
            7  -> Column(
                modifier = Modifier.padding(Spacing.large),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The null contentDescription keeps this icon out of accessibility announcements,
                // leaving the heading to carry the meaning.
                Icon(
                    imageVector = successIcon,
                    contentDescription = null,
                    modifier = Modifier.size(48.dp),
                    tint = MaterialTheme.colorScheme.primary,
                )
                Text(
                    "Спасибо за отзыв!",
                    modifier = Modifier.padding(top = Spacing.medium),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleMedium,
                )
                Text(
                    "Отзыв уже виден в профиле мастера.",
                    modifier = Modifier.padding(top = Spacing.small),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // fillMaxWidth is applied before padding, so the top gap is added inside the
                // full-width bounds and the button still spans the column.
                FilledTonalButton(
                    onClick = content,
                    modifier = Modifier.fillMaxWidth().padding(top = Spacing.large),
                    content = ReviewDoneSlots.buttonContent,
                )
            }
            8 -> ReviewComposables.StatusBanner(content)
            // Offline notice bar with a retry action, with both children centred vertically in one
            // row.
            9 -> Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Spacing.medium, vertical = Spacing.small),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the message whatever width is left after the button is
                // measured, so long text wraps instead of pushing the retry button out of the row.
                Text(
                    "Нет связи. Показаны сохранённые переписки.",
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.onSecondaryContainer,
                    style = MaterialTheme.typography.bodySmall,
                )
                // Retry runs the same content callback that every other branch receives.
                TextButton(onClick = content, content = ChatSlots.retryContent)
            }
            else -> ChatComposables.ChatList(content)
        }
    }
}
