package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Login response body. Keys absent from the JSON take the defaults shown, so a response with only
 * tokens, account and device still decodes as a CLIENT login with no memberships, not a new device
 * and not restored.
 */
@Serializable
data class LoginSession(
    @SerialName("access_token") val accessToken: String,
    @SerialName("refresh_token") val refreshToken: String,
    @SerialName("expires_in") val expiresInSeconds: Long? = null,
    val account: Account,
    val device: Device,
    /** Memberships of this account; empty by default. */
    @SerialName("memberships") val memberships: List<Membership> = emptyList(),
    @SerialName("active_role") val activeRole: AccountRole = AccountRole.CLIENT,
    @SerialName("is_new_device") val isNewDevice: Boolean = false,
    /** Set when this login restored a deleted account. */
    @SerialName("restored_from_deletion") val restoredFromDeletion: Boolean = false,
) {
    /** Converts this login response into a [Session]. */
    fun toSession(): Session = Session(
        tokens = Tokens(
            accessToken = accessToken,
            refreshToken = refreshToken,
            // A missing expiry falls back to 0.
            expiresInSeconds = expiresInSeconds ?: 0L,
        ),
        account = account,
        memberships = memberships,
        activeRole = activeRole,
        device = device,
        isNewDevice = isNewDevice,
        restoredFromDeletion = restoredFromDeletion,
    )
}
