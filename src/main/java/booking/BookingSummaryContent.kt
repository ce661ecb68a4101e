/*
 * Shows a read-only summary of a booking quote, with price, address and duration text formatted by
 * BookingFormat.
 */
package booking

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.fenveza.core.model.BookingQuote
import com.fenveza.core.model.masterAddressLine
import app.services.icons.Dimens

// Works with their prices, the address if known, the duration and the total.
@Composable
internal fun BookingSummaryContent(quote: BookingQuote) {
    Column(modifier = Modifier.padding(Dimens.contentPadding)) {
        quote.works.forEach { work -> LabelRow(work.name, BookingFormat.formatPrice(work.price)) }
        // When masterAddressLine returns null, the address row is left out rather than shown
        // empty.
        masterAddressLine(quote.meetingPoint, quote.address)?.also { LabelRow("Адрес", it) }
        LabelRow("Длительность", BookingFormat.formatDuration(quote.durationMinutes))
        // The divider separates the itemised rows from the total below.
        HorizontalDivider(modifier = Modifier.padding(vertical = Dimens.itemSpacing))
        // The total comes from quote.price, not from adding up the work prices.
        LabelRow("Итого", BookingFormat.formatPrice(quote.price), true)
    }
}
