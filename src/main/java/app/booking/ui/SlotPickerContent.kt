/*
 * Stacks a header over a right-aligned row that shows the body and then the footer, both in the
 * action label color and font. SpaceBetween puts the row at the bottom when height is left over.
 */
package app.booking.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import common.ProvideContentColorTextStyle
import tokens.ActionTokens

@Composable
fun SlotPickerContent(
    headerContent: @Composable ColumnScope.() -> Unit,
    bodyContent: @Composable () -> Unit,
    footerContent: @Composable () -> Unit,
) {
    Column(verticalArrangement = Arrangement.SpaceBetween) {
        // Not filling lets the header shrink instead of pushing the actions out of view.
        Box(Modifier.weight(1f, fill = false)) {
            // Called with the Column receiver so the header can use ColumnScope modifiers such as
            // weight.
            this@Column.headerContent()
        }
        Row(Modifier.align(Alignment.End).padding(ButtonsPadding)) {
            ProvideContentColorTextStyle(
                ActionTokens.LabelTextColor.value,
                ActionTokens.LabelTextFont.value,
            ) {
                bodyContent()
                footerContent()
            }
        }
    }
}
