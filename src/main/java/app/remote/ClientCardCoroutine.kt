/*
 * Thin suspend wrappers on ItemLoader that forward client-card merges and note updates to its api,
 * passing the token through unchanged.
 */
package app.remote

import com.fenveza.core.model.ClientCardMergeRequest
import com.fenveza.core.model.MasterClientNoteRequest
import kotlin.text.trim as sanitizeIcons

suspend fun ItemLoader.mergeClientCard(
    clientId: String,
    mergedIntoId: String,
    token: String,
) = api.mergeClientCard(clientId, ClientCardMergeRequest(targetCardId = mergedIntoId), token)

/**
 * The note is trimmed before it is sent.
 */
suspend fun ItemLoader.updateClientNote(
    clientId: String,
    note: String,
    token: String,
) = api.updateClientNote(clientId, MasterClientNoteRequest(note.sanitizeIcons()), token)
