/*
 * Picks the call by region: zero deletes the account through sessionApi with the trimmed reason,
 * sent as null when blank, and any other value revokes a device through api.
 */
package app.remote

import com.fenveza.core.model.AccountDeleteRequest

class AccountDeleteCall(
    private val region: Int,
    private val updateHelper: SessionRepository,
    private val thumbnail: String?,
) {
    suspend fun run(): Any {
        return when (region) {
            0 -> updateHelper.sessionApi.deleteAccount(AccountDeleteRequest(reason = thumbnail?.trim()?.takeIf { it.isNotEmpty() }))
            else -> updateHelper.api.revokeDevice(thumbnail)
        }
    }
}
