package app.icons.arrow

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.ui.graphics.vector.ImageVector

/** A menu row's trailing arrow: material's right chevron. */
object ArrowIcon {
    fun vector(): ImageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight
}
