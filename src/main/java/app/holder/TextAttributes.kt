/*
 * Value holder for text styling. equals and hashCode cover all nine constructor fields and leave
 * out serial. Font size, line height and color are compared through helper functions rather than
 * with ==.
 */
package app.holder

class TextAttributes(
    val text: String,
    val fontSize: Float,
    val lineHeight: Float,
    val letterSpacing: Float,
    val baselineShift: Float,
    val fontFamily: BookingCancelJob,
    val colorValue: Long,
    val weight: Int,
    val italic: Boolean
) {
    /**
     * Instances are numbered in creation order from the shared counter, and the increment is done
     * while holding lock.
     */
    val serial = synchronized(lock) { instanceCount++ }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextAttributes || text != other.text) return false
        return s3.f_2.a(fontSize, other.fontSize) && s3.f_2.a(lineHeight, other.lineHeight) && letterSpacing == other.letterSpacing && baselineShift == other.baselineShift && fontFamily == other.fontFamily && d2.u_2.c(colorValue, other.colorValue) && weight == other.weight && italic == other.italic
    }
    override fun hashCode(): Int {
        val c = e2.r_2.c(baselineShift, e2.r_2.c(letterSpacing, e2.r_2.c(lineHeight, e2.r_2.c(fontSize, text.hashCode() * 31, 31), 31), 31), 31)
        return italic.hashCode() + s.o0_2.d(weight, e2.r_2.f(colorValue, (fontFamily.hashCode() + c) * 31, 31), 31)
    }
    companion object { var instanceCount = 0; val lock = l8.g_2(14) }
}
