package app.remote

import com.fenveza.core.model.LoginChallenge

/** What a registration confirmation ends in: signed in, or a login challenge to confirm first. */
sealed interface AuthState

/** The phone is registered already; [challenge], when the server sent one, confirms the login. */
data class ChallengeRequired(val challenge: LoginChallenge?) : AuthState
