package app.api

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.SwapHoriz
import androidx.compose.ui.graphics.vector.ImageVector

/** Icon of the profile's switch to master mode. */
object ApiErrorUtils {
    fun masterModeIcon(): ImageVector = Icons.Outlined.SwapHoriz
}
