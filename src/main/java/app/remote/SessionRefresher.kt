/*
 * Mode 0 fetches the current session; any other mode calls refreshToken(false) and returns Unit
 * instead of its result.
 */
package app.remote

class SessionRefresher(private val mode: Int, private val repository: AccountRepository) {
    suspend fun invoke(): Any? =
        when (mode) {
            0 -> repository.api.getCurrentSession()
            else -> {
                repository.refreshToken(false)
                Unit
            }
        }

}
