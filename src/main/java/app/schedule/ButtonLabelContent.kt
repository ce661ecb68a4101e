/*
 * Two small holders for button content, each built from a progress flag and a label and drawn by
 * invoking it as a RowScope extension inside a Row. ButtonLabelContent keeps the label and, while
 * loading, puts a 16 dp spinner and an 8 dp gap before it. ButtonProgressLabel instead replaces
 * the label with a 20 dp spinner tinted from the theme's onPrimary color and styles the idle label
 * with labelLarge.
 */
package app.schedule

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material3.CircularProgressIndicator as AppProgress
import app.booking.ui.LocalAppColors
import app.booking.ui.LocalAppTypography
import androidx.compose.material3.Text

private class ButtonLabelContent(
    private val showProgress: Boolean,
    private val label: String
) {
    @Composable
    operator fun RowScope.invoke() {
        if (showProgress) {
            AppProgress(
                modifier = Modifier.size(16.dp),
                strokeWidth = 2.dp
            )
            // The gap exists only alongside the spinner, so an idle label sits at the row start
            // with no leading space.
            Spacer(Modifier.width(8.dp))
        }
        Text(text = label)
    }
}

// Shows either a progress indicator or the label, never both.
private class ButtonProgressLabel(
    private val showProgress: Boolean,
    private val label: String
) {
    @Composable
    operator fun RowScope.invoke() {
        // Exactly one child is emitted here, so the button's content changes from text to spinner
        // rather than growing.
        if (showProgress) {
            AppProgress(
                modifier = Modifier.size(20.dp),
                color = LocalAppColors.current.onPrimary,
                strokeWidth = 2.dp
            )
        } else {
            Text(text = label, style = LocalAppTypography.current.labelLarge)
        }
    }
}
