package navigation

import r5.y_2

/**
 * Returns true when the owner holds no entry for the destination's key.
 */
class DestinationNotInStackPredicate(
    private val owner: e_2,
    private val mode: Int
) : (y_2) -> Boolean {

    /**
     * Both mode branches do the same lookup, so mode never changes the result.
     */
    override fun invoke(destination: y_2): Boolean {
        return when (mode) {
            0 -> owner.l.containsKey(destination.i.a)
            else -> owner.l.containsKey(destination.i.a)
        }.not()
    }
}
