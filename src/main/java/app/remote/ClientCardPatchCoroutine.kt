package app.remote

import com.fenveza.core.model.ClientCardPatchRequest
import strings.sanitizeIcons

/**
 * The version is sent as ifMatch text; the name is trimmed, the email goes through sanitizeIcons.
 */
suspend fun ItemLoader.patchClientCard(
    clientId: String,
    clientName: String,
    clientEmail: String,
    version: Int,
    token: String,
) = api.patchClientCard(
    clientId = clientId,
    body = ClientCardPatchRequest(
        clientName = clientName.trim(),
        clientEmail = clientEmail.sanitizeIcons(),
    ),
    ifMatch = version.toString(),
    token = token,
)
