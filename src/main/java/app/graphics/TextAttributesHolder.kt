package app.graphics

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Payments
import androidx.compose.ui.graphics.vector.ImageVector

/** Icon of the subscription's paid period. */
object TextAttributesHolder {
    fun paidPeriodIcon(): ImageVector = Icons.Outlined.Payments
}
