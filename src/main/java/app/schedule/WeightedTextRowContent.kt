/*
 * Holds two strings and an integer layout selector, and its composable invoke draws the strings in
 * one of four layouts. Kinds 0 and 1 build a row here, with an icon supplied by a helper object.
 * Kind 2 and every other value pass both strings to LabeledValue or LabelValueRow as label and
 * value. All fields are read-only, so each instance keeps one layout.
 */
package app.schedule

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import details.LabeledValue
import formats.DateFormats
import overview.LabelValueRow
import utils.BundleUtils

/**
 * Renders a pair of texts in one of several layouts, chosen by [kind].
 */
class WeightedTextRowContent(
    @JvmField val firstText: String,
    @JvmField val secondText: String,
    @JvmField val kind: Int
) {
    // The third argument is not used.
    constructor(firstText: String, secondText: String, ignored: Int, kind: Int) : this(firstText, secondText, kind)

    /**
     * Because this is an operator invoke, another composable can call an instance like a function,
     * for example content().
     */
    @Composable
    operator fun invoke() {
        // Any value other than 0, 1 or 2 falls through to the last branch, including negative
        // values.
        when (kind) {
            0 -> {
                Row(
                    modifier = Modifier.padding(14.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the column all the width that is left after the icon is
                    // measured. Long texts therefore wrap before the icon, and the icon stays at
                    // the end of the row.
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The first string is shown as the heading, in primary colour and
                        // semi-bold, above the smaller second string.
                        Text(
                            firstText,
                            color = MaterialTheme.colorScheme.primary,
                            fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.bodyMedium
                        )
                        Text(
                            secondText,
                            color = MaterialTheme.colorScheme.secondary,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    // A null contentDescription means accessibility services do not announce this
                    // icon, so it is treated as decoration.
                    Icon(
                        DateFormats.trailingIcon(),
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.secondary
                    )
                }
            }

            1 -> {
                Row(
                    modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The two strings are joined with a single space. For example, "Mon" and
                    // "9:00" are shown as "Mon 9:00".
                    Text(
                        "$firstText $secondText",
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.bodySmall
                    )
                    // The 4dp start padding separates the fixed 16dp icon from the text. Nothing
                    // in this row has a weight, so the row is only as wide as its content.
                    Icon(
                        BundleUtils.inlineIcon(),
                        contentDescription = null,
                        modifier = Modifier.padding(start = 4.dp).size(16.dp),
                        tint = MaterialTheme.colorScheme.secondary
                    )
                }
            }

            // This branch does no styling of its own. LabeledValue decides the whole look.
            2 -> {
                LabeledValue(label = firstText, value = secondText)
            }

            else -> {
                // Kinds 3 and above, and negative kinds, use the same label and value mapping as
                // kind 2, but through a different composable.
                LabelValueRow(label = firstText, value = secondText)
            }
        }
    }
}
