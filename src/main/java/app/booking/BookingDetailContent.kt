/*
 * Draws one of several booking detail layouts from a BookingDetail, acting as a composable lambda
 * that the Compose runtime calls with its Composer and change flags. The step fixed at
 * construction chooses the layout. Steps 0, 3, 4 and 8 are inline blocks that run only after the
 * composer's skip check. The other steps call shared booking composables directly. Every branch
 * reads only detail, so an instance always draws the same booking.
 */
package app.booking

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import bookings.BookingDetailItemsList
import bookings.BookingFormatter
import bookings.BookingStatusChip
import bookings.BookingsLabelValueRow
import bookings.MasterAvatar
import bookings.ReviewBookingCard
import bookings.ReviewBookingHeader
import com.fenveza.core.model.BookingDetail
import com.fenveza.core.model.masterAddressLine
import app.services.icons.Dimens

// Composable content and restart blocks for a booking detail; [step] picks which one runs.
class BookingDetailContent(
    private val detail: BookingDetail,
    private val step: Int,
) : (Composer, Int) -> Unit {

    constructor(detail: BookingDetail, marker: Int, step: Int) : this(detail, step)

    /**
     * changed carries the Compose change bits for this call, and its low two bits drive the skip
     * checks below.
     */
    override fun invoke(composer: Composer, changed: Int) {
        if (step == 0) {
            // When the low two bits of changed equal 2, the inputs count as unchanged and the
            // composer may skip the block. For example, changed = 6 gives 6 and 3 = 2, which makes
            // it a skip candidate, while changed = 1 gives 1 and runs the block. Bit 0 is passed
            // on as the flags argument.
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                Column(modifier = Modifier.padding(12.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The header shows the item count, so three items give "Работы · 3". The
                        // text takes the row's free width, which pushes the duration to the right
                        // end.
                        Text(
                            text = "Работы · ${detail.items.size}",
                            modifier = Modifier.weight(1f),
                            color = MaterialTheme.colorScheme.onSurface,
                            fontWeight = j3.o_2.l,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                        Text(
                            text = formatDuration(detail.durationMinutes),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                    // With no items, a single fallback row stands in, using the service name or
                    // the literal "Услуга", the booking's total duration and its price.
                    if (detail.items.isEmpty()) {
                        BookingServiceRow(
                            detail.serviceName ?: "Услуга",
                            formatDuration(detail.durationMinutes),
                            detail.price,
                        )
                    } else {
                        detail.items.forEach { item ->
                            BookingDetailItemRow(item)
                        }
                    }
                    Spacer(Modifier.height(8.dp))
                    InfoLine("Адрес", masterAddressLine(detail.meetingPoint, detail.address))
                    InfoLine("Стоимость", formatMoney(detail.price), highlight = true)
                    // The comment line appears only when the comment is neither null nor blank, so
                    // whitespace-only text stays hidden.
                    if (!detail.comment.isNullOrBlank()) {
                        InfoLine("Комментарий", detail.comment)
                    }
                }
            } else {
                // Skipping must still move past this group so that the composer's slot position
                // matches what the block would have written.
                composer.skipToGroupEnd()
            }
        } else if (step == 1) {
            // Steps 1, 2, 5, 6 and 7 and the fallback branch delegate to one composable each, with
            // no skip check at this level.
            BookingDetailCard(detail)
        } else if (step == 2) {
            BookingDetailPanel(detail)
        } else if (step == 3) {
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                Column(verticalArrangement = Arrangement.spacedBy(Dimens.itemSpacing)) {
                    // Rows keep a fixed order: time, service, the optional address, the optional
                    // comment, then price.
                    BookingsLabelValueRow("Когда", BookingFormatter.formatTimeRange(detail))
                    BookingsLabelValueRow("Услуга", BookingFormatter.formatSubtitle(detail))
                    // The address row is left out entirely when masterAddressLine returns null.
                    masterAddressLine(detail.meetingPoint, detail.address)?.let {
                        BookingsLabelValueRow("Адрес", it)
                    }
                    detail.comment?.takeIf { it.isNotBlank() }?.let {
                        BookingsLabelValueRow("Комментарий", it)
                    }
                    BookingsLabelValueRow("Стоимость", BookingFormatter.formatPrice(detail.price))
                }
            } else {
                composer.skipToGroupEnd()
            }
        } else if (step == 4) {
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                // Joins the start time and master name with " · " and then appends a note that
                // another client can take the freed time. A null master name leaves the name
                // segment empty.
                Text(
                    text = BookingFormatter.formatStartsAt(detail) + " · " + (detail.masterName.orEmpty()) + ". Освободившееся время сможет занять другой клиент.",
                )
            } else {
                composer.skipToGroupEnd()
            }
        } else if (step == 5) {
            ReviewBookingHeader(detail)
        } else if (step == 6 || step == 7) {
            // Steps 6 and 7 render the same items list.
            BookingDetailItemsList(detail)
        } else if (step == 8) {
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                Column(modifier = Modifier.padding(Dimens.cardPadding)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // A missing master name becomes an empty string, used for both the avatar
                        // and the name text.
                        MasterAvatar(detail.masterName.orEmpty())
                        Spacer(Modifier.width(Dimens.cardPadding))
                        // weight(1f) lets this text column fill the width left over after the
                        // avatar and spacer.
                        Column(modifier = Modifier.weight(1f)) {
                            Text(
                                text = detail.masterName.orEmpty(),
                                color = MaterialTheme.colorScheme.onSurface,
                                fontWeight = j3.o_2.l,
                                style = MaterialTheme.typography.titleMedium,
                            )
                            Text(
                                text = BookingFormatter.formatSubtitle(detail),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall,
                            )
                            Text(
                                text = BookingFormatter.formatTimeRange(detail),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                    }
                    // The status chip sits below the header row, set apart by the section spacing.
                    Box(modifier = Modifier.padding(top = Dimens.sectionSpacing)) {
                        BookingStatusChip(detail.status)
                    }
                }
            } else {
                composer.skipToGroupEnd()
            }
        } else {
            // Any other step, including negative values and values above 8, shows the review card.
            ReviewBookingCard(detail)
        }
    }
}
