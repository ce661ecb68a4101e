/*
 * AuthState variant that carries a Session.
 */
package app.remote

import com.fenveza.core.model.Session

data class SignedIn(val session: Session) : AuthState
