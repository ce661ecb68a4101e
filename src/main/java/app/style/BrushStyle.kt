/*
 * Pairs a StyleBrush with an alpha, exposing the brush as the Style brush and
 * ColorAnimator.DURATION as its duration. Two instances are equal when the brush values are equal
 * and the alphas compare as zero.
 */
package app.style

import app.brush.Brush
import app.brush.ColorAnimator
import app.brush.StyleBrush

/**
 * A style, that can be described by a single [Brush].
 */
class BrushStyle(
    val value: StyleBrush,
    override val alpha: Float
) : Style {

    override val duration: Long
        get() = ColorAnimator.DURATION

    override val brush: Brush
        get() = value

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BrushStyle) return false

        if (value != other.value) return false
        // Alpha is checked with compareTo rather than ==, and hashCode mixes in alpha.hashCode()
        // to match.
        if (alpha.compareTo(other.alpha) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + alpha.hashCode()
        return result
    }

    override fun toString(): String {
        return "BrushStyle(value=$value, alpha=$alpha)"
    }
}
