/*
 * Draws one item as a Compose row: a round tinted icon badge, a title with a count summary under
 * it, and the raw count at the right edge. For any kind other than 0 it hands the whole item to
 * Legend instead. The class keeps only the item and the kind, so each invocation redraws from them
 * with no state of its own.
 */
package app.cyralor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ContentCut
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/** Row for one [CyraLorItem] when [kind] is 0; any other [kind] shows [Legend]. */
internal class CyraLorCardLambda(private val items: CyraLorItem, private val kind: Int) {

    @Composable
    operator fun invoke() {
        when (kind) {
            // The row pads 12 dp on all sides and centres its children vertically, so the 40 dp
            // badge lines up with the text column whatever its height.
            0 -> Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                Box(
                    Modifier.size(40.dp).background(MaterialTheme.colorScheme.primaryContainer, CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    // The icon has a null contentDescription, so it is treated as decorative; the
                    // title text carries the meaning.
                    Icon(Icons.Outlined.ContentCut, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
                }
                Spacer(Modifier.width(12.dp))
                // Weight 1 gives the text column all the width left after the badge, the spacers
                // and the trailing count, so long titles ellipsize at two lines instead of pushing
                // the count off screen.
                Column(Modifier.weight(1f)) {
                    Text(
                        items.title,
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    // pluralize makes the noun agree with the count, e.g. 1 gives запись, 3 gives
                    // записи and 12 gives записей, followed by a middle dot and the item details.
                    Text(
                        "${items.count} ${pluralize(items.count, "запись", "записи", "записей")} · ${items.details}",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                Spacer(Modifier.width(8.dp))
                Text(
                    items.count.toString(),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            else -> Legend(items)
        }
    }
}
