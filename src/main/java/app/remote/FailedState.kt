/*
 * Failure state with a message and optional pending count, printed as Failed.
 */
package app.remote

data class FailedState(val message: String, val pendingCount: Int?) : AccountViewModel {
    override fun toString(): String = "Failed(message=$message, pendingCount=$pendingCount)"
}
