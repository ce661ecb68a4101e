/*
 * Badge state holding a pending count and an optional error message.
 */
package app.remote

data class PendingResult(
    val count: Int,
    val error: String?,
) : StatusBadgeLambda {
    override fun toString(): String = "Pending(count=$count, error=$error)"
}
