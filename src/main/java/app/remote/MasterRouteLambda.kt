/*
 * Starts account recovery through the owning AuthChallengeRepository's api, sending the username,
 * device id, phone and email.
 */
package app.remote

import com.fenveza.core.model.RecoveryStartRequest

internal class MasterRouteLambda(
    private val owner: AuthChallengeRepository,
    private val username: String,
    private val phone: String?,
    private val email: String?
) {
  /**
   * Null or blank email is sent as null, while phone is passed as given.
   */
  suspend fun invoke(): Any? =
      owner.api.startRecovery(
          RecoveryStartRequest(
              username = username,
        deviceId = owner.deviceIdProvider.getOrCreateDeviceId(),
        credentialLast4= phone,
        email= email?.takeIf { candidate -> candidate.isNotBlank()}
    ))
}
