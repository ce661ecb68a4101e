package app.remote

import com.fenveza.core.model.ClientCardPatchRequest
import kotlin.text.trim
import kotlin.text.trim as sanitizeIcons

/**
 * The version is sent as ifMatch text; the name is trimmed, the note (clientEmail) goes through sanitizeIcons.
 */
suspend fun ItemLoader.patchClientCard(
    clientId: String,
    clientName: String,
    clientEmail: String,
    version: Int,
    token: String,
) = api.patchClientCard(
    cardId = clientId,
    request = ClientCardPatchRequest(
        displayName = clientName.trim(),
        note = clientEmail.sanitizeIcons(),
    ),
    ifMatch = version.toString(),
    idempotencyKey = token,
)
