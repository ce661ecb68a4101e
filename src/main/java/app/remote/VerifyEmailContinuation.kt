/*
 * Confirms a challenge's email with a ticket, for login or for registration, and returns the api
 * call's raw result.
 */
package app.remote

import com.fenveza.core.model.LoginChallenge
import com.fenveza.core.model.RegisterVerifyEmailRequest
import com.fenveza.core.model.VerifyChallengeEmailRequest

suspend fun AuthChallengeRepository.verifyLoginEmail(
    challenge: LoginChallenge,
    ticket: String
) = api.verifyChallengeEmail(
    challenge.challengeId,
    VerifyChallengeEmailRequest(challenge.challengeSecret, ticket)
)

/**
 * Registration sends the id, secret and ticket in one body, while login passes the id separately.
 */
suspend fun AuthChallengeRepository.verifyRegistrationEmail(
    challenge: LoginChallenge,
    ticket: String
) = api.verifyRegisterEmail(
    RegisterVerifyEmailRequest(
        challenge.challengeId,
        challenge.challengeSecret,
        ticket
    )
)
