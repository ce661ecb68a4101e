/*
 * Runs one of four background jobs for a ChatThreadsViewModel, picked by the integer kind fixed at
 * construction: loading the session policy, fetching the thread's messages, waiting and then
 * resetting pending jobs, or refreshing the thread. Each branch calls the owner's repository or
 * methods and writes results through owner.state.update, which copies the current state so
 * untouched fields keep their values.
 */
package app.chat

import app.britera.state.Failure
import app.britera.state.SessionExpiredError
import app.britera.state.Success
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

class ChatRefreshTask(
    private val owner: ChatThreadsViewModel,
    // Selects which of the view model's background jobs this task runs.
    private val kind: Int,
) {
    suspend fun run() {
        when (kind) {
            0 -> {
                val session = owner.repository.initializeSession()
                when (session) {
                    is Success -> {
                        val policy = session.value
                        val attachmentsAllowed = policy.attachmentsAllowed
                        val attachmentsBlocked = !policy.attachmentsAllowed
                        // A limit of zero or less becomes null, so the existing messageMax is
                        // kept; for example 0 leaves the old value, while 500 replaces it.
                        val messageMax = policy.messageMax.takeIf { it > 0 }
                        owner.state.update { state ->
                            state.copy(
                                attachmentsAllowed = attachmentsAllowed,
                                attachmentsDisabled = attachmentsBlocked,
                                messageMax = messageMax ?: state.messageMax,
                            )
                        }
                    }
                    is Failure -> {
                        val error = session.error
                        // Only an expired session is reported, without an action error; any other
                        // failure leaves state unchanged.
                        if (error is SessionExpiredError) {
                            owner.handleChatError(error, showActionError = false)
                        }
                    }
                }
            }
            1 -> {
                val result = owner.repository.fetchMessages(owner.threadId)
                when (result) {
                    is Success -> {
                        owner.isReloadPending = true
                        val payload = result.value
                        // Pending messages are filtered against the fetched items with
                        // removePendingDuplicates, and loading is cleared in the same update.
                        owner.state.update { state ->
                            state.copy(
                                loading = false,
                                messages = payload.items,
                                pendingMessages = with(ChatThreadsViewModel) { state.pendingMessages.removePendingDuplicates(payload.items) },
                                thread = payload.thread,
                                nextCursor = payload.nextCursor,
                                fromCache = payload.fromCache,
                                peerReadThroughId = payload.peerReadThroughId,
                                nowMillis = System.currentTimeMillis(),
                            )
                        }
                        owner.markReadIfNeeded(payload.thread, force = false)
                    }
                    is Failure -> {
                        owner.handleChatError(result.error, showActionError = false)
                    }
                }
            }
            2 -> {
                // delay is cancellable, so cancelling the job during these 4000 ms skips the
                // reset.
                delay(4000L)
                owner.resetPendingJobs()
            }
            else -> {
                // Any kind other than 0, 1 or 2, including negative values, refreshes the thread.
                owner.refreshThread(true)
            }
        }
    }
}
