/*
 * Holds a decoded registration-confirmation body in which every field is optional, so absent keys
 * become null, an empty membership list, the CLIENT role or false. Callers can read the challenge
 * fields directly or call toSession to build a Session from the token, account and device fields.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Response to a registration confirmation.
 *
 * [toSession] returns `null` unless the session fields are all present.
 */
@Serializable
data class RegisterConfirmResponse(
    val status: String? = null,
    @SerialName("challenge_id") val challengeId: String? = null,
    @SerialName("challenge_secret") val challengeSecret: String? = null,
    @SerialName("expires_at") val expiresAt: String? = null,
    @SerialName("access_token") val accessToken: String? = null,
    @SerialName("refresh_token") val refreshToken: String? = null,
    @SerialName("expires_in") val expiresInSeconds: Long? = null,
    val account: Account? = null,
    val device: Device? = null,
    val memberships: List<Membership> = emptyList(),
    @SerialName("active_role") val activeRole: AccountRole = AccountRole.CLIENT,
    @SerialName("is_new_device") val isNewDevice: Boolean = false,
    @SerialName("restored_from_deletion") val restoredFromDeletion: Boolean = false,
) {
    /** Returns a [Session] only when both tokens, the account and the device are present. */
    fun toSession(): Session? {
        // Checks the fields in turn and returns null at the first missing one, so a body with only
        // challenge fields yields no session.
        val access = accessToken ?: return null
        val refresh = refreshToken ?: return null
        val acct = account ?: return null
        val dev = device ?: return null
        // A missing expires_in becomes 0 instead of blocking the session.
        return Session(
            tokens = Tokens(access, refresh, expiresInSeconds = expiresInSeconds ?: 0L),
            account = acct,
            memberships = memberships,
            activeRole = activeRole,
            device = dev,
            isNewDevice = isNewDevice,
            restoredFromDeletion = restoredFromDeletion,
        )
    }
}
