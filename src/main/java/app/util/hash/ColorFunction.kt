package app.util.hash

import app.http.ExceptionAggregator

/**
 * Applies one of the color space's transfer functions, clamping to its range
 * after the function (mode 0 clamps before it).
 */
public class ColorFunction(public val colorSpace: BookingUiState3, public val mode: Int) : (Number) -> Any? {
  /**
   * The input is widened to Double first, so Int, Long and Float arguments take the same path.
   */
  override fun invoke(p0: Number): Any? {
    val mode = this.mode
    val colorSpace = this.colorSpace
    if (mode != 0) {
      return ExceptionAggregator.clamp(colorSpace.rawTransform.transform(p0.toDouble()), colorSpace.min, colorSpace.max)
    }
    return colorSpace.clampedTransform.transform(ExceptionAggregator.clamp(p0.toDouble(), colorSpace.min, colorSpace.max))
  }
}
