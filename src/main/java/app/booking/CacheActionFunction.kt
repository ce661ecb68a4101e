/*
 * Wraps one of several actions, chosen by kind, as a function of one argument, with value as that
 * action's parameter. These include drawing grid lines and pruning old rows from SQLite tables.
 * The caller must pass the argument type the chosen kind casts to, or the cast throws
 * ClassCastException.
 */
package app.booking

import androidx.compose.foundation.text.selection.f0_2
import androidx.compose.foundation.text.selection.p0_2
import androidx.compose.foundation.text.selection.q0_2
import androidx.compose.foundation.text.selection.r0_2
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.sqlite.SQLiteConnection
import app.booking.ui.na_2
import prefs.PreferenceKeys

class CacheActionFunction(
    val kind: Int,
    val value: Long,
) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> {
            // Horizontal grid lines from the top down to the bottom edge.
            val scope = arg as DrawScope
            // Lines repeat every GridLineSpacing in pixels, starting at y = 0; a line lands on the
            // bottom edge only when the height is a whole multiple of the step. The bits of value
            // are read as a packed Color.
            val step = with(scope) { GridLineSpacing.toPx() }
            var y = 0f
            while (y <= scope.size.height) {
                scope.drawLine(
                    Color(value.toULong()),
                    Offset(0f, y),
                    Offset(scope.size.width, y),
                    strokeWidth = 1f,
                )
                y += step
            }
            Unit
        }
        1 -> {
            val connection = arg as SQLiteConnection
            // value is the cutoff: rows whose updatedAtEpochMillis is below it are deleted. The
            // statement is closed in finally even if step throws.
            val statement = connection.prepare("DELETE FROM cache_entries WHERE updatedAtEpochMillis < ?")
            try {
                statement.bindLong(1, value)
                statement.step()
            } finally {
                statement.close()
            }
            Unit
        }
        2 -> {
            val connection = arg as SQLiteConnection
            // Only operations in the listed statuses and older than the cutoff are removed; all
            // other rows stay regardless of age.
            val statement = connection.prepare("\n        DELETE FROM outbox_operations\n        WHERE status IN ('MANUAL', 'FAILED', 'CONFLICT', 'HOLD')\n          AND updatedAtEpochMillis < ?\n        ")
            try {
                statement.bindLong(1, value)
                statement.step()
            } finally {
                statement.close()
            }
            Unit
        }
        3 -> {
            val scope = arg as a2.f_2
            // The upper 32 bits of the packed long are reinterpreted as a Float and halved.
            val radius = Float.fromBits((scope.h.c() shr 32).toInt()) / 2f
            val image = f0_2.m(scope, radius)
            val filter = d2.o_2(5, value)
            scope.e(na_2(radius, image, filter, 2))
        }
        4 -> {
            val receiver = arg as d3.z_2
            receiver.f(r0_2.c, q0_2(k0.b0_2.Cursor, value, p0_2.Middle, true))
            Unit
        }
        else -> {
            (arg as c5.a_2).e(PreferenceKeys.timestamp, value)
            // Any other kind stores value under PreferenceKeys.timestamp and returns null instead
            // of Unit.
            null
        }
    }
}
