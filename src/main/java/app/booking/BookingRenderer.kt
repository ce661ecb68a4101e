/*
 * Draws one booking as a clickable card in a schedule column and decides how much detail fits in
 * the given height. renderBookingEntry picks colours from the validation level and the current
 * flag, builds compact or regular text styles, converts their line heights to Dp and derives a
 * BookingLayout. RenderBookingLabels then emits only the text lines that layout allows. A pending
 * status adds a pulsing tinted border and background on top of the chosen colours.
 */
package app.booking

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Compact mode uses 9sp labels on 11sp lines and 10sp body text on 12sp lines; these line heights
 * also feed the fit calculation.
 */
val CompactLabelFontSize = 9.sp
val CompactLabelLineHeight = 11.sp
val CompactBodyFontSize = 10.sp
val CompactBodyLineHeight = 12.sp

@Composable
fun renderBookingEntry(
    entry: Booking,
    compact: Boolean,
    height: Dp,
    modifier: Modifier,
    onClick: (Booking) -> Unit,
) {
    val row = entry.row
    val booking = row.booking
    val colorScheme = MaterialTheme.colorScheme
    val level = row.validation.level
    // Order matters: an error wins over the current flag, and current wins over a warning. Only
    // the error and current cases carry a border colour, so warning and normal cards get a border
    // only from the pending pulse.
    val colors = if (level == ValidationLevel.ERROR) {
        BookingColors(colorScheme.errorContainer, colorScheme.onErrorContainer, colorScheme.error)
    } else if (entry.current) {
        BookingColors(colorScheme.secondaryContainer, colorScheme.onSecondaryContainer, colorScheme.primary)
    } else if (level == ValidationLevel.WARNING) {
        BookingColors(colorScheme.tertiaryContainer, colorScheme.onTertiaryContainer, null)
    } else {
        BookingColors(colorScheme.secondaryContainer, colorScheme.onSecondaryContainer, null)
    }
    val pulse = rememberPendingPulse(booking.status == "PENDING")
    val pendingColor = MaterialTheme.colorScheme.tertiary
    val typography = MaterialTheme.typography
    // Keyed on compact and typography, so the copied styles are rebuilt only when either changes.
    val styles = remember(compact, typography) {
        if (compact) {
            BookingTextStyles(
                typography.labelSmall.copy(fontSize = CompactLabelFontSize, lineHeight = CompactLabelLineHeight),
                typography.bodySmall.copy(fontSize = CompactBodyFontSize, lineHeight = CompactBodyLineHeight),
                typography.labelSmall.copy(fontSize = CompactLabelFontSize, lineHeight = CompactLabelLineHeight),
            )
        } else {
            BookingTextStyles(typography.labelSmall, typography.bodySmall, typography.labelSmall)
        }
    }
    val verticalPadding = if (!compact && entry.minutes >= 30) 4.dp else 2.dp
    val density = LocalDensity.current
    val titleHeight = with(density) { styles.title.lineHeight.toDp() }
    val serviceHeight = with(density) { styles.service.lineHeight.toDp() }
    val itemHeight = with(density) { styles.item.lineHeight.toDp() }
    // Height left for text after both vertical paddings, e.g. a 60dp compact card leaves 56dp.
    val available = height - verticalPadding * 2
    val workCount = booking.works.size
    val wantsSubtitle = !compact && row.subtitle.isNotEmpty()
    // Short entries show only the title line; longer ones list works and the subtitle as far as they fit.
    val layout = if (entry.minutes < 30) {
        BookingLayout(0, false, false)
    } else {
        // Works are all-or-nothing: either every work line fits below the title and service lines
        // or none is shown. With compact 11/12/11dp lines at font scale 1, 56dp leaves 56 − 11 −
        // 12 = 33dp, so three works (33dp) fit but four (44dp) show none. The subtitle then needs
        // one more item line from whatever is left.
        val remaining = available - titleHeight - serviceHeight
        val worksFit = workCount > 0 && remaining >= itemHeight * workCount
        val workLines = if (worksFit) workCount else 0
        val showSubtitle = wantsSubtitle &&
            (if (worksFit) remaining - itemHeight * workCount else remaining) >= itemHeight
        BookingLayout(workLines, true, showSubtitle)
    }
    // Pulse strengthens the border: alpha is 0.35 + 0.45·pulse and width 1 + 0.5·pulse dp, so
    // pulse 1 gives 0.8 alpha at 1.5dp.
    val borderColor: Color? = if (pulse > 0f) {
        pendingColor.copy(alpha = 0.45f * pulse + 0.35f)
    } else {
        colors.border
    }
    // An empty Modifier makes the later then(border) a no-op when there is no border colour.
    var border: Modifier = Modifier
    if (borderColor != null) {
        border = Modifier.border(
            if (pulse > 0f) (0.5f * pulse + 1f).dp else 1.dp,
            borderColor,
            BookingCardShape,
        )
    }
    // At pulse 1 the container takes on 8% of the tertiary colour.
    val background = if (pulse > 0f) lerp(colors.container, pendingColor, 0.08f * pulse) else colors.container
    // Padding comes last, so background, border and click area all span the padded box.
    Column(
        modifier = modifier
            .background(background)
            .then(border)
            .clickable { onClick(entry) }
            .padding(horizontal = 6.dp, vertical = verticalPadding),
        verticalArrangement = if (layout.detailed) Arrangement.Top else Arrangement.Center,
    ) {
        RenderBookingLabels(entry, layout, styles, colors.content)
    }
}

@Composable
private fun RenderBookingLabels(
    entry: Booking,
    layout: BookingLayout,
    styles: BookingTextStyles,
    color: Color,
) {
    val detailed = layout.detailed
    val row = entry.row
    // A null service name falls back to a generic label.
    val serviceName = row.booking.serviceName ?: "Запись"
    var timeText = BookingFormatter.formatTimeRange(entry.startMinute, entry.minutes)
    if (entry.current) {
        timeText += " · сейчас"
    }
    // Title-only entries fold the service name into the time line; detailed ones give it a
    // separate bold line.
    val title = if (!detailed) "$timeText · $serviceName" else timeText
    Text(title, color = color, overflow = TextOverflow.Ellipsis, maxLines = 1, style = styles.title)
    if (!detailed) return
    Text(
        serviceName,
        color = color,
        fontWeight = FontWeight.SemiBold,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = styles.service,
    )
    // workLines is either zero or the full work count, so take shows all works or none.
    row.booking.works.take(layout.workLines).forEach {
        Text(it.name, color = color, overflow = TextOverflow.Ellipsis, maxLines = 1, style = styles.item)
    }
    if (layout.showSubtitle) {
        Text(row.subtitle, color = color, overflow = TextOverflow.Ellipsis, maxLines = 1, style = styles.item)
    }
}
