/*
 * Describes one typeface lookup as a value. Equality and hash cover all five properties, so two
 * requests with the same family, weight, style, synthesis and cache key match.
 */
package font

internal class TypefaceRequest(
    val fontFamily: MasterRouteLambda?,
    val fontWeight: FontWeight,
    val fontStyle: Int,
    val fontSynthesis: Int,
    val resourceLoaderCacheKey: Any?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypefaceRequest) return false

        if (fontFamily != other.fontFamily) return false
        if (fontWeight != other.fontWeight) return false
        if (fontStyle != other.fontStyle) return false
        if (fontSynthesis != other.fontSynthesis) return false
        if (resourceLoaderCacheKey != other.resourceLoaderCacheKey) return false

        return true
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable value gives 0 for null, so a request without a family or
        // cache key still hashes.
        var result = fontFamily.hashCode()
        result = 31 * result + fontWeight.hashCode()
        result = 31 * result + fontStyle
        result = 31 * result + fontSynthesis.hashCode()
        result = 31 * result + resourceLoaderCacheKey.hashCode()
        return result
    }

    /**
     * Style and synthesis codes are printed by name, for example style 1 as Italic and synthesis
     * 65535 as All. Codes outside the listed ones print as Invalid.
     */
    override fun toString(): String =
        "TypefaceRequest(" +
            "fontFamily=$fontFamily, " +
            "fontWeight=$fontWeight, " +
            "fontStyle=${
                when (fontStyle) {
                    0 -> "Normal"
                    1 -> "Italic"
                    else -> "Invalid"
                }
            }, " +
            "fontSynthesis=${
                when (fontSynthesis) {
                    0 -> "None"
                    1 -> "Weight"
                    2 -> "Style"
                    65535 -> "All"
                    else -> "Invalid"
                }
            }, " +
            "resourceLoaderCacheKey=$resourceLoaderCacheKey" +
            ")"
}
