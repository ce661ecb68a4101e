package app.input

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.ui.graphics.vector.ImageVector

/** Icons the screens share. */
object IconCache {
    /** The lock of a read-only notice. */
    fun noticeIcon(): ImageVector = Icons.Outlined.Lock

    /** The phone as +7XXXXXXXXXX, or "" when it is not a full number. */
    fun normalizePhone(raw: String): String = app.phone.normalizePhone(raw) ?: ""

    fun formatPhone(raw: String): String = app.phone.formatPhone(raw)
}
