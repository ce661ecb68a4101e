/*
 * Binds ViewSizeResolver to one concrete View and always subtracts padding. Because the padding
 * flag is fixed, equality and hashing depend only on the wrapped view.
 */
package app.size

import android.view.View

class RealViewSizeResolver(
    override val view: View
) : ViewSizeResolver<View> {

    override val shouldSubtractPadding: Boolean
        get() = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is RealViewSizeResolver &&
            view == other.view
    }

    override fun hashCode(): Int {
        // true.hashCode() is the same constant for every instance, so the hash varies only with
        // view.
        return 31 * view.hashCode() + true.hashCode()
    }

    override fun toString(): String {
        return "RealViewSizeResolver(view=$view, subtractPadding=true)"
    }
}
