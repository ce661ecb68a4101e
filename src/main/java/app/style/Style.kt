/*
 * Declares the contract shared by styles: alpha, brush and duration. It also gives default rules
 * for replacing UnspecifiedStyle and for merging two styles.
 */
package app.style

import app.brush.Brush

/**
 * Common contract of the styles.
 */
interface Style {

    /**
     * Alpha value of the style.
     */
    val alpha: Float

    /**
     * [Brush] of the style.
     */
    val brush: Brush

    val duration: Long

    /**
     * Only the UnspecifiedStyle object is replaced, and colorStyle is invoked lazily in that case
     * alone.
     */
    fun resolveFallback(colorStyle: () -> Style): Style = when (this) {
        UnspecifiedStyle -> colorStyle()
        else -> this
    }

    /**
     * When both sides are BrushStyle, the incoming brush wins and a NaN incoming alpha keeps this
     * alpha. For example, this alpha 0.5 and value alpha NaN gives value's brush at 0.5. A
     * BrushStyle on either side beats a non-brush one. Otherwise value is kept, unless it is
     * UnspecifiedStyle, in which case this is returned.
     */
    fun mergeWith(value: Style): Style {
        return when {
            value is BrushStyle && this is BrushStyle -> BrushStyle(
                value.value,
                if (value.alpha.isNaN()) this.alpha else value.alpha
            )
            value is BrushStyle && this !is BrushStyle -> value
            value !is BrushStyle && this is BrushStyle -> this
            else -> value.resolveFallback { this }
        }
    }
}
