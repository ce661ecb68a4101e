/*
 * Wraps one of two challenge API calls as a suspend function value, so the call can be stored and
 * run later by invoking it. Both branches send the same challenge's id and secret through
 * repository.api, and the untyped result is returned as is.
 */
package app.remote

import com.fenveza.core.model.LoginChallenge
import com.fenveza.core.model.ResendChallengeEmailRequest

// Variant 0 loads the login challenge; any other variant resends the challenge e-mail code.
class ChallengeCoroutine(
    val repository: AuthChallengeRepository,
    val challenge: LoginChallenge,
    val variant: Int,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? =
        if (variant == 0) {
            repository.api.getLoginChallenge(
                challengeId = challenge.challengeId,
                challengeSecret = challenge.challengeSecret,
            )
        } else {
            // Here the secret goes in a request body, not as a separate argument.
            repository.api.resendChallengeEmailCode(
                challengeId = challenge.challengeId,
                request = ResendChallengeEmailRequest(challengeSecret = challenge.challengeSecret),
            )
        }
}
