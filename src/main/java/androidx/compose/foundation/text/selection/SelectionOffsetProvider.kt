package androidx.compose.foundation.text.selection

/**
 * A fun interface, so a lambda taking (y_2, Int) and returning Long can be passed.
 */
fun interface j {
    /**
     * Returns a packed long value computed for [offset] within [info].
     */
    fun a(info: y_2, offset: Int): Long
}
