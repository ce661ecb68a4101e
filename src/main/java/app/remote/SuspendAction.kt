/*
 * Contract for a suspending operation whose untyped result may be null.
 */
package app.remote

interface SuspendAction {
    suspend fun execute(): Any?
}
