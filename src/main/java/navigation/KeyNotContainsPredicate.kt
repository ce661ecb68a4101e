package navigation

import r5.t_2

/**
 * Returns true when the source does not contain the key.
 */
class KeyNotContainsPredicate(
    private val source: t_2,
    private val mode: Int
) : (String) -> Boolean {
    /**
     * Every mode value runs the same lookup; mode never alters the result.
     */
    override fun invoke(key: String): Boolean {
        return when (mode) {
            0 -> source.c().contains(key)
            else -> source.c().contains(key)
        }.not()
    }
}
