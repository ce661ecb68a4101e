/*
 * Builds and sends the two device-bound sign-in requests for an AuthChallengeRepository:
 * exchanging a login challenge and claiming a recovery ticket. Both take the device id, device
 * model and push token from the owner and send the platform as android. Only the challenge
 * exchange also sends a client fingerprint.
 */
package app.remote

import com.fenveza.core.model.ChallengeExchangeRequest
import com.fenveza.core.model.LoginChallenge
import com.fenveza.core.model.RecoveryTicket
import com.fenveza.core.model.RecoveryTicketClaimRequest

internal class ExchangeLambda(
    private val owner: AuthChallengeRepository,
) {
    suspend fun invoke(input: LoginChallenge): Any? {
        val api = owner.api

        val challengeId = input.challengeId
        val challengeSecret = input.challengeSecret
        val deviceId = owner.deviceIdProvider.getOrCreateDeviceId()
        val deviceName = owner.deviceModel()
        val platform = "android"
        val pushToken = owner.fetchPushToken()
        val clientFingerprint = owner.readDeviceFingerprint()

        // The challenge id is passed apart from the request body, and the API result is returned
        // unchecked as Any?.
        return api.exchangeChallenge(
            challengeId,
            ChallengeExchangeRequest(challengeSecret, deviceId, deviceName, platform, pushToken, clientFingerprint)
        )
    }

    suspend fun invoke(input: RecoveryTicket): Any? {
        val api = owner.api

        return api.claimRecoveryTicket(
            input.recoveryId,
            RecoveryTicketClaimRequest(
                input.recoverySecret,
                owner.deviceIdProvider.getOrCreateDeviceId(),
                owner.deviceModel(),
                "android",
                owner.fetchPushToken()
            )
        )
    }
}
