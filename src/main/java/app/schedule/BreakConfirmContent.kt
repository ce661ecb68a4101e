/*
 * Renders a settings row whose layout depends on which constructor built it: mode 0 hands the flag
 * and callback to DayOffSwitch, and any other mode draws a two-line label beside a Switch. The
 * flag shown and the callback are fixed at construction, so invoke only reflects a new state when
 * a new instance is composed.
 */
package app.schedule

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.services.icons.Dimens

class BreakConfirmContent private constructor(
    private val mode: Int,
    private val dismissible: Boolean,
    private val onAction: (Boolean) -> Unit
) {
    // The first argument is ignored; this form always renders the switch.
    constructor(mode: Int, onAction: (Boolean) -> Unit, dismissible: Boolean) : this(0, dismissible, onAction)

    /**
     * Sets mode 1, which selects the inline label-and-switch row below.
     */
    constructor(onAction: (Boolean) -> Unit, dismissible: Boolean) : this(1, dismissible, onAction)

    @Composable
    fun invoke() {
        when (mode) {
            0 -> DayOffSwitch(dismissible, onAction)
            else -> Row(
                modifier = Modifier.padding(Dimens.contentPadding),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1 gives the labels all the width the switch does not take, which keeps
                // the switch at the row's end.
                Column(Modifier.weight(1f)) {
                    Text(
                        "Требовать подтверждение",
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.bodyLarge
                    )
                    Text(
                        "Клиент подтверждает заказ перед визитом.",
                        modifier = Modifier.padding(top = 2.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                // Toggling only reports the new value; the switch keeps showing dismissible until
                // a new instance is composed.
                Switch(checked = dismissible, onCheckedChange = onAction)
            }
        }
    }
}
