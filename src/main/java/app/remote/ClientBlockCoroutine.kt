/*
 * Blocks or unblocks a client through the loader's api, sending the reason with surrounding
 * whitespace trimmed.
 */
package app.remote

import com.fenveza.core.model.MasterClientBlockRequest
import kotlin.text.trim as sanitizeIcons

suspend fun ItemLoader.blockClient(
    clientId: String,
    blocked: Boolean,
    blockedReason: String,
    token: String,
) = api.blockClient(clientId, MasterClientBlockRequest(blocked, blockedReason.sanitizeIcons()), token)
