/*
 * Gives the Material outlined info icon used for informational notices.
 */
package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.ui.graphics.vector.ImageVector

/** Icon of an informational notice. */
object NoticeIcons {
    fun info(): ImageVector = Icons.Outlined.Info
}
