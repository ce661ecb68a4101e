package glyphs

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Warning
import androidx.compose.ui.graphics.vector.ImageVector

/** Status icons: a warning and a done check. */
object StatusIcons {
    fun warning(): ImageVector = Icons.Rounded.Warning

    fun check(): ImageVector = Icons.Rounded.Check
}
