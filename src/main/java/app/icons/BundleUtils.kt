package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.HourglassEmpty
import androidx.compose.ui.graphics.vector.ImageVector

/** Icon of the subscription's trial period. */
object BundleUtils {
    fun trialPeriodIcon(): ImageVector = Icons.Outlined.HourglassEmpty
}
