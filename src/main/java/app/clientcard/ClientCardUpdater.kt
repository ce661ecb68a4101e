/*
 * Runs one of three suspend calls for a client card, chosen by stage, and folds the result into
 * the view model's state flow. Each branch calls the repository API through fetchData on the
 * repository dispatcher, then maps Success or Failure onto a copy of the state inside an atomic
 * update. Stage 0 requests a claim code, stage 1 refreshes the card of the client shown, and any
 * other stage fills the card editor. Stage 1 applies its result only while the shown client still
 * resolves to clientId.
 */
package app.clientcard

import app.phone.formatPhone
import java.util.UUID
import kotlinx.coroutines.flow.update
import app.http.fetchData
import app.britera.state.Failure
import app.britera.state.Success
import app.britera.state.SessionExpiredError

internal class ClientCardUpdater(
    private val viewModel: CardEditorViewModel,
    private val clientId: String,
    private val stage: Int,
) {
    // 0: request a claim code, 1: refresh the card of the open client, otherwise: load the card into the editor
    suspend fun run() {
        when (stage) {
            0 -> {
                val repository = viewModel.repository
                // A fresh random id is made on every run, so two runs never send the same request
                // id.
                val requestId = UUID.randomUUID().toString()
                when (
                    val claimResult = fetchData(repository.dispatcher) {
                        repository.api.createClientCardClaimCode(clientId, requestId)
                    }
                ) {
                    is Success -> viewModel.stateFlow.update {
                        it.copy(
                            claimCode = claimResult.value,
                            claimLoading = false,
                        )
                    }

                    is Failure -> viewModel.stateFlow.update {
                        it.copy(
                            claimLoading = false,
                            claimError = cardErrorMessage(claimResult.error),
                        )
                    }
                }
            }

            1 -> {
                val repository = viewModel.repository
                when (
                    val refreshed = fetchData(repository.dispatcher) {
                        repository.api.getClientCard(clientId)
                    }
                ) {
                    is Success -> viewModel.stateFlow.update { state ->
                        val client = state.client
                        val noteDraft = state.note
                        // The result is dropped, and the state returned as is, when there is no
                        // client or it resolves to another card id, so a late response cannot land
                        // on a different client.
                        if (client != null && resolveCardId(client) == clientId) {
                            val refreshedCard = refreshed.value
                            val nextCardNote = refreshedCard.note.orEmpty()
                            val clientNote = client.note.orEmpty()
                            // An untouched note draft follows the card; an edited one is kept
                            val nextNote = if (noteDraft == clientNote) nextCardNote else noteDraft
                            state.copy(
                                client = client.applyCardToClient(refreshedCard),
                                cardDetail = refreshedCard,
                                cardLoading = false,
                                cardError = null,
                                note = nextNote,
                            )
                        } else {
                            state
                        }
                    }

                    is Failure -> viewModel.stateFlow.update { state ->
                        if (state.client?.let { client -> resolveCardId(client) } != clientId) {
                            state
                        } else {
                            val error = refreshed.error
                            // An expired session sets loggedOut and leaves cardError untouched.
                            // Other errors are stored as they are, not passed through
                            // cardErrorMessage as in the other stages.
                            if (error == SessionExpiredError) {
                                state.copy(
                                    loggedOut = true,
                                    cardLoading = false,
                                )
                            } else {
                                state.copy(
                                    cardLoading = false,
                                    cardError = error,
                                )
                            }
                        }
                    }
                }
            }

            else -> {
                val repository = viewModel.repository
                when (
                    val refreshed = fetchData(repository.dispatcher) {
                        repository.api.getClientCard(clientId)
                    }
                ) {
                    is Success -> viewModel.stateFlow.update { state ->
                        val card = refreshed.value
                        val id = card.id
                        val displayName = card.displayName
                        // A missing phone becomes an empty string. Otherwise the stored phone is
                        // run through formatPhone.
                        val phone = card.phone?.let { phone -> formatPhone(phone) }.orEmpty()
                        val note = card.note.orEmpty()
                        val version = card.version
                        // Unlike stage 1, this has no check on the open client, so the fetched
                        // card always replaces the editor and closes the sheet. It keeps the
                        // card's version along with the fields.
                        state.copy(
                            sheetOpen = false,
                            cardEditor = MasterCardEditor(
                                editId = id,
                                name = displayName,
                                phone = phone,
                                note = note,
                                version = version,
                            ),
                            editorOpening = false,
                        )
                    }

                    is Failure -> viewModel.stateFlow.update {
                        // On failure no editor is made. The message goes to actionError, and
                        // editorOpening is cleared so the opening state ends.
                        it.copy(
                            actionError = cardErrorMessage(refreshed.error),
                            editorOpening = false,
                        )
                    }
                }
            }
        }
    }
}
