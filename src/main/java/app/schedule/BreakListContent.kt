/*
 * Draws a list of breaks in one of four layouts chosen by kind, as a composable function object
 * holding the list and the click callback. Kinds 0 and 2 build the same divided Column, using
 * BreakCard and BreakRow as the row. Kinds 1 and 3 hand the list and callback to BreakList and
 * BreakRowList.
 */
package app.schedule

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fenveza.core.model.MasterScheduleBreak

// Break list content; kind selects the layout (0 and 2 draw the rows, 1 and 3 the whole list).
class BreakListContent(
    val breaks: List<MasterScheduleBreak>,
    val onBreakClick: (MasterScheduleBreak) -> Unit,
    val kind: Int,
) : @Composable () -> Unit {

    // The extra flags argument is ignored.
    constructor(
        breaks: List<MasterScheduleBreak>,
        onBreakClick: (MasterScheduleBreak) -> Unit,
        changed: Int,
        kind: Int,
    ) : this(breaks, onBreakClick, kind)

    @Composable
    override fun invoke() {
        // Any kind other than 0, 1 or 2 falls to BreakRowList.
        when (kind) {
            0 -> Column {
                // Each onClick lambda captures its own msb, so a row reports the break it shows,
                // not the last break in the list.
                breaks.forEachIndexed { index, msb ->
                    BreakCard(msb = msb, onClick = { onBreakClick(msb) })
                    // Dividers go only between rows: with 3 breaks, indices 0 and 1 get one each
                    // and index 2 (lastIndex) gets none. An empty list draws nothing.
                    if (index < breaks.lastIndex) {
                        // The divider is inset 16 dp from the start and uses outlineVariant at
                        // half alpha.
                        HorizontalDivider(
                            modifier = Modifier.padding(start = 16.dp),
                            color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f),
                        )
                    }
                }
            }
            1 -> BreakList(
                breaks = breaks,
                onBreakClick = onBreakClick,
            )
            2 -> Column {
                breaks.forEachIndexed { index, msb ->
                    BreakRow(msb = msb, onClick = { onBreakClick(msb) })
                    // Same divider rule as kind 0, so the two inline layouts differ only in the
                    // row composable.
                    if (index < breaks.lastIndex) {
                        HorizontalDivider(
                            modifier = Modifier.padding(start = 16.dp),
                            color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f),
                        )
                    }
                }
            }
            else -> BreakRowList(
                breaks = breaks,
                onBreakClick = onBreakClick,
            )
        }
    }
}
