/*
 * Declares operations to select, put and remove names, start, reset and close, and two observable
 * state streams.
 */
package app.remote

import kotlinx.coroutines.flow.StateFlow

interface StateHolder {
    fun select(name: String)
    fun put(name: String)
    fun remove(name: String)
    fun start()
    fun reset()
    fun close()
    fun current(): String?
    fun states(): StateFlow<PushDestination?>
    fun events(): StateFlow<PendingLoginApproval?>
}
