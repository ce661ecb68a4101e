package font

import android.graphics.Typeface

internal class AndroidTypefaceFactory : TypefaceFactory {
    /**
     * Creates an Android Typeface Object of the default family, with the specified style and weight.
     *
     * @param weight The weight to resolve for.
     * @param style The style to resolve for.
     *
     *  @return The Typeface resolved.
     */
    override fun createTypeface(weight: FontWeight, style: Int): Typeface =
        createAndroidTypeface(null, weight, style)

    /**
     * Creates a Typeface of the given generic family, with the specified style and weight.
     */
    override fun createTypefaceFromFamily(
        family: BookingUiState3,
        weight: FontWeight,
        style: Int
    ): Typeface = createAndroidTypeface(family.name, weight, style)

    internal companion object {
        /**
         * Generate a generic [Typeface] via constructing a base typeface by family name and apply for weight, style.
         */
        internal fun createAndroidTypeface(
            familyName: String?,
            weight: FontWeight,
            style: Int
        ): Typeface =
            when {
                // No family, weight 400 and style 0 return the shared default typeface without
                // building a new one.
                style == 0 && weight == FontWeight.Normal && familyName.isNullOrEmpty() -> Typeface.DEFAULT
                else -> {
                    val base = familyName?.let { Typeface.create(it, Typeface.NORMAL) } ?: Typeface.DEFAULT

                    // The weight overload takes weights 1..1000 only, and FontWeight's init just
                    // warns, so callers keep the weight in range. Any style other than 1 gives an
                    // upright face.
                    Typeface.create(base, weight.weight, style == 1)
                }
            }
    }
}
