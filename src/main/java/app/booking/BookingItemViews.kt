/*
 * Draws one row of the booking timeline: a start-time label, a vertical rail with a dot, and a
 * booking card or a break card. renderBookingEntry is the public entry point. It picks the dot
 * colour, lays out the row and dispatches on the entry's type to the private card renderers, while
 * renderColorBar draws the rail. The booking card reads a pulse value for pending bookings and
 * derives its shadow, tint and border from it. Break cards keep fixed styling.
 */
package app.booking

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp

/**
 * Holds no state; every renderer reads colours from MaterialTheme at call time, so the cards
 * follow the surrounding theme.
 */
object BookingItemViews {

    @Composable
    private fun renderBookingItem(
        item: BookingItem2,
        onOpenBooking: (BookingItem2) -> Unit,
    ) {
        val colors =
            MaterialTheme.colorScheme

        val shape =
            RoundedCornerShape(12.dp)

        val accentColor =
            colors.tertiary

        // Pending bookings pulse: a stronger shadow, a tinted surface and a thicker accent border.
        val pulse =
            rememberPendingPulse(item.row.booking.status == "PENDING")

        // Values scale linearly with pulse. At pulse 1 the shadow is 4·1+2 = 6dp, the surface sits
        // 8% of the way to the accent colour, and the border is 1.5dp wide at alpha 0.45+0.35 =
        // 0.8. Any pulse above zero, however small, puts the shadow above 2dp, while pulse 0
        // leaves the card flat with a 1dp border.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .shadow(
                    elevation = if (pulse > 0f) (4f * pulse + 2f).dp else 0.dp,
                    shape = shape,
                    ambientColor = accentColor,
                    spotColor = accentColor,
                )
                .clickable(onClick = { onOpenBooking(item) }),

            shape =
                shape,

            color =
                if (pulse > 0f) lerp(colors.surface, accentColor, 0.08f * pulse) else colors.surface,

            border =
                BorderStroke(
                    width = if (pulse > 0f) (0.5f * pulse + 1f).dp else 1.dp,
                    color = when {
                        // The pending pulse outranks the current-booking highlight, so a pending
                        // booking that is also current gets the accent border, not primary.
                        pulse > 0f ->
                            accentColor.copy(alpha = pulse * 0.45f + 0.35f)

                        item.current ->
                            colors.primary

                        else ->
                            colors.outlineVariant
                    },
                ),

            content = {
                BookingCardContent(item, colors)
            },
        )
    }

    /**
     * Break cards share the booking card's 12dp shape and resting border, but they take no clicks
     * and never pulse.
     */
    @Composable
    private fun renderPlaceholderItem(
        item: BreakItem,
    ) {
        val colors =
            MaterialTheme.colorScheme

        Surface(
            modifier = Modifier
                .fillMaxWidth(),

            shape =
                RoundedCornerShape(12.dp),

            color =
                colors.surface,

            border =
                BorderStroke(1.dp, colors.outlineVariant),

            content = {
                BreakCardContent(item, colors)
            },
        )
    }

    /**
     * Draws a 1dp line centred in a 16dp column, with a 10dp ring 4dp from the top on top of it.
     * The ring is filled with the surface colour and drawn after the line, so the line does not
     * show inside it. fillMaxHeight only gets a finite height because the calling Row is sized to
     * IntrinsicSize.Min.
     */
    @Composable
    private fun renderColorBar(
        color: Color,
    ) {
        Box(
            modifier = Modifier
                .width(16.dp)
                .fillMaxHeight(),

            content = {
                Box(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .width(1.dp)
                        .fillMaxHeight()
                        .background(
                            color = MaterialTheme.colorScheme.outlineVariant,
                            shape = RectangleShape,
                        ),
                )

                Box(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = 4.dp)
                        .size(10.dp)
                        .background(
                            color = MaterialTheme.colorScheme.surface,
                            shape = CircleShape,
                        )
                        .border(
                            width = 2.dp,
                            color = color,
                            shape = CircleShape,
                        ),
                )
            },
        )
    }

    /**
     * The trailing 10dp Spacer is emitted after the Row, so it belongs to the caller's layout and
     * only acts as a gap when that layout stacks entries vertically.
     */
    @Composable
    fun renderBookingEntry(
        entry: TimelineItem,
        onOpenBooking: (BookingItem2) -> Unit,
    ) {
        val colors =
            MaterialTheme.colorScheme

        val dotColor =
            if (entry is BreakItem) {
                colors.outline
            } else {
                // Any entry that is not a BreakItem must be a BookingItem2, because another
                // TimelineItem type would make this cast throw.
                val booking = entry as BookingItem2
                when {
                    // A current booking outranks a sync error, so a current booking whose sync
                    // failed still gets the primary dot.
                    booking.current ->
                        colors.primary

                    booking.row.sync.status ===
                        BookingStatus.ERROR ->
                        colors.error

                    else ->
                        colors.outline
                }
            }

        // IntrinsicSize.Min pins the row to its children's minimum intrinsic height, which lets
        // the rail stretch to the card's full height; the time label stays top-aligned beside it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min),

            verticalAlignment = Alignment.Top,

            content = {
                Box(
                    modifier = Modifier
                        .width(42.dp),

                    content = {
                        Text(
                            text = formatClock(entry.startMinute),
                            modifier = Modifier.padding(top = 2.dp),
                            color = colors.onSurfaceVariant,
                            fontFamily = FontFamily.Monospace,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    },
                )

                renderColorBar(
                    color =
                        dotColor,
                )

                Spacer(
                    modifier = Modifier
                        .width(8.dp),
                )

                Box(
                    modifier = Modifier
                        .weight(1f),

                    content = {
                        when (entry) {
                            is BookingItem2 ->
                                renderBookingItem(
                                    item =
                                        entry,

                                    onOpenBooking =
                                        onOpenBooking,
                                )

                            is BreakItem ->
                                renderPlaceholderItem(
                                    item =
                                        entry,
                                )
                        }
                    },
                )
            },
        )

        Spacer(
            modifier = Modifier
                .height(10.dp),
        )
    }
}
