/*
 * Picks one auth or account API read by mode: 0 gives the current session, 1 the deletion status,
 * and anything else the device list.
 */
package app.remote

class SessionLoader(private val mode: Int, private val source: SessionRepository) {
    suspend fun invoke(): Any? =
        when (mode) {
            0 -> source.authApi.getCurrentSession()
            1 -> source.accountApi.getDeletionStatus()
            else -> source.authApi.listDevices()
        }

}
