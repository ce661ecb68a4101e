/*
 * Models a serializable login session of tokens, account, device and memberships, where the admin
 * and master flags come from memberships rather than the JSON.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Session(
    val tokens: Tokens,
    val account: Account,
    val memberships: List<Membership> = emptyList(),
    @SerialName("active_role") val activeRole: AccountRole = AccountRole.CLIENT,
    val device: Device,
    @SerialName("is_new_device") val isNewDevice: Boolean = false,
    @SerialName("restored_from_deletion") val restoredFromDeletion: Boolean = false,
) {
    /**
     * Inactive memberships do not count, so an empty membership list gives false.
     */
    val isAdmin: Boolean get() = memberships.any { it.role == AccountRole.ADMIN && it.active }
    val isMaster: Boolean get() = memberships.any { it.role == AccountRole.MASTER && it.active }
}
