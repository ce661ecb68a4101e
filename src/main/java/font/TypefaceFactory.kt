package font

import android.graphics.Typeface

/**
 * Creates platform [Typeface]s for a font weight and style.
 */
internal interface TypefaceFactory {
    /**
     * The style follows TypefaceRequest's encoding: 0 is normal and 1 is italic.
     */
    fun createTypeface(weight: FontWeight, style: Int): Typeface
    fun createTypefaceFromFamily(
        family: BookingUiState3,
        weight: FontWeight,
        style: Int
    ): Typeface
}
