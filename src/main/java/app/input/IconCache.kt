package app.input

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.ui.graphics.vector.ImageVector

/** Icons the screens share. */
object IconCache {
    /** The lock of a read-only notice. */
    fun noticeIcon(): ImageVector = Icons.Outlined.Lock
}
