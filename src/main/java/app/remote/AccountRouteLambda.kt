/*
 * Sends a registration request through the owning AuthChallengeRepository's api, filling device
 * id, model, push token and fingerprint from that repository.
 */
package app.remote

import com.fenveza.core.model.RegisterRequest

internal class AccountRouteLambda(
  private val owner: AuthChallengeRepository,
  private val accountId: String,
  private val phone: String?
) {
  /**
   * Null or blank phone text is sent as null, and the device values are fetched from the owner
   * each time invoke runs.
   */
  suspend fun invoke(): Any? =
      owner.api.register(
          RegisterRequest(
              accountId = accountId,
        phoneLast2 = phone?.takeIf { value -> value.isNotBlank()},
        appVersion= "1.0",
        deviceId= owner.deviceIdProvider.getOrCreateDeviceId(),
        model= owner.deviceModel(),
        os= "android",
        pushToken= owner.obtainPushToken(),
        fingerprint= owner.readDeviceFingerprint()
    ))
}
