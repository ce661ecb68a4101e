package app.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.layout.o_2
import androidx.compose.ui.layout.p_2
import app.layout.gate.ConstraintGate
import app.size.SizeResolver
import kotlin.math.roundToInt

/** Initial constraints of a new [ConstraintGate]. */
private val defaultSize = s3.b_2.b(0, 0, 5)

/**
 * Remembers the [SizeResolver] for [p]: the shared default resolver when [p]
 * is [o_2.d], otherwise a new [ConstraintGate].
 */
@Composable
fun rememberPainterContent(p: p_2): SizeResolver {
    // remember is keyed only on this flag, so switching between two non-default p values keeps the
    // same ConstraintGate.
    val GateSelfLoop = p == o_2.d
    return remember(GateSelfLoop) {
        if (GateSelfLoop) {
            SizeResolver.defaultResolver
        } else {
            ConstraintGate().apply {
                constraints = defaultSize
                items = ArrayList()
            }
        }
    }
}

/** Rounds a packed pair of float dimensions to a packed pair of ints. */
fun coerceSizePacked(width: Long): Long {
    // The high 32 bits hold the first float and the low 32 bits the second; e.g. 1.6f and 2.4f
    // both become 2.
    val first = Float.fromBits((width shr 32).toInt()).roundToInt()
    val second = Float.fromBits((width and 0xffffffffL).toInt()).roundToInt()
    // Masking keeps a negative second value from filling the high half with sign bits.
    return (second.toLong() and 0xffffffffL) or (first.toLong() shl 32)
}

internal fun throwUnsupportedType(type: String) {
    throw IllegalArgumentException(
        "Unsupported type: $type. If you wish to display this $type, use androidx.compose.foundation.Image.",
    )
}
