/*
 * Turns outbox repository calls into screen states, catching each failure with runCatching and
 * returning a state with a message instead of throwing; a send of zero or a successful clear also
 * calls the refresher bound at construction.
 */
package app.remote

class OutboxWorker2(
    outboxRepository: OutboxRepository,
    authRepository: app.remote.AccountRepository,
) {

    private val countPendingJob = outboxRepository::countPending
    private val clearOutboxJob = outboxRepository::clearOutbox
    private val sendPendingJob = outboxRepository::processQueue
    private val authRefreshJob = SessionRefresher(1, authRepository)::invoke

    suspend fun sendPending(): AccountViewModel {
        // A failed send becomes null, so null below means the call threw.
        val sent = runCatching { sendPendingJob() }.getOrNull()
        // The logout runs outside runCatching, so its exception reaches the caller
        // instead of becoming a FailedState.
        if (sent == 0) {
            authRefreshJob()
            return Synced
        }
        // Any other count, including a negative one, is reported as PendingCount.
        if (sent != null) return PendingCount(sent)

        // If the recount also fails, the failure state shows 0 pending.
        val pendingAfter = runCatching { countPendingJob() }.getOrDefault(0)
        return FailedState(
            message = "Не удалось отправить записи. Попробуйте ещё раз.",
            pendingCount = pendingAfter,
        )
    }

    /**
     * The session is closed (logout) only after clearing succeeds. A failed clear returns at once with
     * pendingAfter null.
     */
    suspend fun clearQueue(): AccountViewModel {
        runCatching { clearOutboxJob() }.getOrElse {
            return FailedState(
                message = "Не удалось очистить очередь. Попробуйте ещё раз.",
                pendingCount = null,
            )
        }
        authRefreshJob()
        return Synced
    }

    suspend fun countPending(): StatusBadgeLambda {
        val result = runCatching { countPendingJob() }
        if (result.isFailure) {
            return PendingResult(
                count = 0,
                error = "Не удалось проверить очередь. Попробуйте ещё раз.",
            )
        }
        val count = result.getOrThrow()
        // Zero or below gives NoState; for example, 3 gives PendingResult(3, null).
        return if (count > 0) PendingResult(count, null) else NoState
    }
}
