/*
 * Renders a FilterChip per option and marks the one equal to selected. Tapping a chip passes its
 * value to onSelect, and label supplies the chip's text.
 */
package app.work.ui

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class OptionRowContent(
    private val selected: Int,
    private val options: List<Int>,
    private val onSelect: (Int) -> Unit,
    private val label: (Int) -> String,
) {
    @Composable
    operator fun invoke(scope: FlowRowScope) {
        for (value in options) {
            // Keyed on onSelect and value, so each chip reuses its click lambda across
            // recompositions.
            val handler = remember(onSelect, value) { { onSelect(value) } }
            FilterChip(selected = value == selected, onClick = handler, label = { Text(label(value)) })
        }
    }
}
