/*
 * Shows the empty-list message for a tab, with one button that runs the caller's onAction.
 */
package app.bookings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.services.icons.Dimens

@Composable
fun EmptyBookingsMessage(tab: BookingFilter, onAction: () -> Unit) {
    Column(
        modifier = Modifier.padding(Dimens.spacingLarge),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only UPCOMING gets the no-upcoming text; every other tab shows the empty-history text.
        Text(
            text = if (tab == BookingFilter.UPCOMING) "Предстоящих записей нет." else "История пока пуста.",
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge
        )
        // The label stays the same on every tab; the list passes onFindMaster as the action.
        Button(
            onClick = onAction,
            modifier = Modifier.padding(top = Dimens.spacingMedium)
        ) { Text("Записаться") }
    }
}
