package app.remote

class OutboxWorker2(
    outboxRepository: OutboxRepository,
    authRepository: app.remote.AccountRepository,
) {

    private val countPendingJob = outboxRepository::countItems
    private val clearOutboxJob = outboxRepository::clearOutbox
    private val sendPendingJob = outboxRepository::sendPending
    private val authRefreshJob = authRepository::refreshSession

    /**
     * A null result means sendPending threw; 0 is reported as Synced, and any other value is
     * returned as PendingCount.
     */
    suspend fun sendPending(): Any {
        val sent = runCatching { sendPendingJob() }.getOrNull()
        // The session refresh runs outside runCatching, so its exception reaches the caller
        // instead of becoming a FailedState.
        if (sent == 0) {
            authRefreshJob()
            return Synced
        }
        if (sent != null) return PendingCount(sent)

        // If counting also fails, pendingAfter falls back to 0.
        val pendingAfter = runCatching { countPendingJob() }.getOrDefault(0)
        return FailedState(
            message = "Не удалось отправить записи. Попробуйте ещё раз.",
            pendingAfter = pendingAfter,
        )
    }

    /**
     * The session is refreshed only after clearing succeeds. A failed clear returns at once with
     * pendingAfter null.
     */
    suspend fun clearQueue(): Any {
        runCatching { clearOutboxJob() }.getOrElse {
            return FailedState(
                message = "Не удалось очистить очередь. Попробуйте ещё раз.",
                pendingAfter = null,
            )
        }
        authRefreshJob()
        return Synced
    }

    suspend fun countPending(): Any? {
        // A failed count still yields PendingResult with count 0 and an error. Zero or negative
        // counts yield NoState.
        val result = runCatching { countPendingJob() }
        if (result.isFailure) {
            return PendingResult(
                count = 0,
                error = "Не удалось проверить очередь. Попробуйте ещё раз.",
            )
        }
        val count = result.getOrThrow()
        return if (count > 0) PendingResult(count, null) else NoState
    }
}
