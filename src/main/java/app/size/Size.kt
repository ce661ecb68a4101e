/*
 * Holds a width and height Dimension pair with value equality, so two Size objects match when both
 * dimensions compare equal. UNSPECIFIED is the shared value whose two axes are both
 * UndefinedDimension.
 */
package app.size

class Size(
    val width: Dimension,
    val height: Dimension) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Size) return false

        if (width != other.width) return false
        if (height != other.height) return false

        return true
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        // Combines the two hashes as 31 * width hash + height hash, matching the two fields
        // compared in equals.
        result = 31 * result + height.hashCode()
        return result
    }

    override fun toString(): String {
        return "Size(width=$width, height=$height)"
    }

    companion object {
        val UNSPECIFIED = Size(UndefinedDimension, UndefinedDimension)
    }
}
