package data

import app.britera.state.Result
import com.fenveza.core.model.Session

/**
 * Renews the session with the stored refresh token; TokenRefresher is the one implementation.
 */
interface SessionRefresher {
    suspend fun refresh(): Result<Session>
}
