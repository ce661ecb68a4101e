package font

import l3.Logger2

/**
 * Class that represents the weight of the current font.
 *
 * @property weight The weight of the current font.
 */
class FontWeight(val weight: Int) : Comparable<FontWeight> {
    /**
     * An out-of-range weight only logs a warning; the object is still created and keeps the given
     * value.
     */
    init {
        if (weight !in 1..1000) {
            Logger2.warn("Font weight can be in range [1, 1000]. Current value: $weight")
        }
    }

    /**
     * Compares this object to the specified object.
     *
     * @param other the object to compare to this instance.
     *
     * @return the result of comparison: negative integer if this object is less than the specified one, zero if they are equal,
     * or a positive integer if this object is greater.
     */
    override fun compareTo(other: FontWeight) = weight.compareTo(other.weight)

    /**
     * Checks if this weight is the same as the [other].
     *
     * @param other The other weight to check if this weight is equal to.
     *
     * @return **true** if weights are equal, **false** otherwise.
     */
    override fun equals(other: Any?) = other is FontWeight && weight == other.weight

    /**
     * Calculates the hash code for this object.
     *
     * @return The hash code as an integer.
     */
    override fun hashCode() = weight

    /**
     * Returns a string representation of this weight.
     */
    override fun toString() = "FontWeight(weight=$weight)"

    /**
     * Companion vals initialize in declaration order, so W600 must stay above SemiBold and every
     * named weight above AllWeights. AllWeights holds nine weights, 100 through 900, and SemiBold
     * and W600 are the same instance.
     */
    companion object {
        /**
         * Weight 600.
         */
        val W600 = FontWeight(600)

        /**
         * The default font weight.
         */
        val Normal = FontWeight(400)

        /**
         * Slightly thicker than normal.
         */
        val Medium = FontWeight(500)

        /**
         * Thicker than normal, but not as thick as bold.
         */
        val SemiBold = W600

        /**
         * The default bold font weight.
         */
        val Bold = FontWeight(700)

        /**
         * A list of all current weights defined in this class.
         */
        val AllWeights: List<FontWeight> = listOf(FontWeight(100), FontWeight(200), FontWeight(300), Normal, Medium, SemiBold, Bold, FontWeight(800), FontWeight(900))
    }
}
