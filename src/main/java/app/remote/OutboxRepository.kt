/*
 * Keeps a per-session outbox of favorite changes, stored through ApiClient, and replays due
 * entries through ItemFetcher. queueFavorite writes a new favorite.set entry and then removes
 * older entries for the same master. sendDueBatch and processQueue sort due entries by age and
 * send the young ones, recording each outcome as done, retry with backoff, hold, conflict or
 * failed. queueFavorite, sendDueBatch and processQueue share one Mutex so enqueueing and sending
 * do not interleave; the other methods run without it. Most public methods first read the session
 * token and return early with an empty, zero or failed result when there is none.
 */
package app.remote

import app.dispatch.ApiClient
import app.britera.state.AttachmentError
import app.britera.state.BookingErrorDefaults
import app.britera.state.Conflict
import app.britera.state.Defaults
import app.britera.state.Described
import app.britera.state.ErrorInfo
import app.britera.state.Failure
import app.britera.state.NoAccessError
import app.britera.state.NoNetworkError
import app.britera.state.OfflineError
import app.britera.state.RateLimitError
import app.britera.state.Result
import app.britera.state.ServiceUnavailableError
import app.britera.state.SessionExpiredError
import app.britera.state.Success
import app.britera.state.Timed
import app.britera.state.Validation
import app.outbox.AgeClass
import app.outbox.ItemRules
import app.outbox.OutboxStatus
import app.outbox.RetryAction
import app.outbox.SessionContext
import com.fenveza.core.model.OutboxFavoritePayload
import java.io.Serializable
import java.time.Duration
import java.time.Instant
import kotlin.random.Random
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json

/**
 * Queues favorite changes in the offline outbox and replays them.
 */
class OutboxRepository(
    private val remote: ApiClient,
    private val local: ItemFetcher,
    private val serializer: Json,
    private val sessionProvider: suspend () -> Any?,
    // When set, observed flows are re-read on each of its emissions.
    private val context: Flow<Any?>?
) : RecoveryApi {

    /**
     * Taken from Defaults rather than the constructor; random is used only for retry jitter.
     */
    private val idFactory: Described = Defaults.idFactory
    private val clock: Timed = Defaults.clock
    private val random: Random = Random.Default

    // serializes enqueueing and outbox processing
    private val mutex = Mutex()

    /** The Json that payloads are written with (chat.send from the chat thread). */
    val json: Json get() = serializer

    /**
     * On success, entries for this master that existed before the call are deleted. On failure
     * they stay, so the previous queued value still applies.
     */
    override suspend fun queueFavorite(masterId: String, favorite: Boolean, idempotencyKey: String): Result<Unit> = mutex.withLock {
        val token = currentSessionToken() ?: return Failure(SessionExpiredError)
        // Read before enqueue, so the entry added below is never in matching and cannot delete
        // itself.
        val entries = remote.fetchByType(token, SENTINEL)
        val matching = entries.filter { decodeOutboxPayload(it.payload)?.masterId == masterId }
        val payloadJson = serializer.encodeToString(
            OutboxFavoritePayload.serializer(),
            OutboxFavoritePayload(masterId, favorite)
        )
        // enqueue takes no lock, so calling it inside withLock is fine.
        when (val result = enqueue(SENTINEL, payloadJson, idempotencyKey)) {
            is Success -> {
                for (entry in matching) {
                    // The status passed is the one read at fetch time, not a fresh one.
                    remote.deleteIfStatus(entry.id, entry.status)
                }
                return result
            }
            else -> return result
        }
    }

    /**
     * The seed is null, so nothing is emitted up front. The value is read once, or again on each
     * context emission.
     */
    override fun observeQueuedFavorite(masterId: String): Flow<Any?> = createFlow(null) { queuedFavorite(masterId) }

    /**
     * Null both without a session and when no usable entry exists for masterId.
     */
    override suspend fun queuedFavorite(masterId: String): Boolean? {
        val token = currentSessionToken() ?: return null
        val entries = remote.fetchByType(token, SENTINEL)
        return latestFavorite(masterId, entries)
    }

    fun latestFavorite(masterId: String, entries: List<SessionContext>): Boolean? {
        // First match in fetchByType order wins; FAILED entries and undecodable payloads are
        // skipped, and null means no usable entry.
        return entries.asSequence()
            .filter { it.status != OutboxStatus.FAILED }
            .mapNotNull { decodeOutboxPayload(it.payload) }
            .firstOrNull { it.masterId == masterId }
            ?.favorite
    }

    suspend fun clearOutbox() {
        val token = currentSessionToken() ?: return
        remote.deleteAll(token)
    }
    suspend fun countPending(): Int {
        val token = currentSessionToken() ?: return 0
        return remote.countPending(token)
    }

    /**
     * An exception from sessionProvider or a non-String result both become null, which callers
     * treat as no session.
     */
    private suspend fun currentSessionToken(): String? = runCatching {
        sessionProvider.invoke() as? String
    }.getOrNull()

    /**
     * A malformed payload yields null, so callers skip that entry instead of failing.
     */
    private fun decodeOutboxPayload(payload: String): OutboxFavoritePayload? {
        return runCatching {
            serializer.decodeFromString(OutboxFavoritePayload.serializer(), payload)
        }.getOrNull()
    }

    /**
     * Produces the lastError text. A Validation with fields a→x and b→y becomes "a: x, b: y",
     * using joinToString's default separator.
     */
    private fun describeError(error: ErrorInfo): String = when (error) {
        NoNetworkError -> "network"
        OfflineError -> "offline"
        SessionExpiredError -> "unauthorized"
        NoAccessError -> "forbidden"
        BookingErrorDefaults -> "not_found"
        is Validation -> error.fields.entries.joinToString { (field, message) -> "$field: $message" }
        is Conflict -> error.reason
        is RateLimitError -> "rate_limited"
        is ServiceUnavailableError -> "server"
        is AttachmentError -> error.code ?: "unexpected"
    }

    /**
     * A blank key throws IllegalArgumentException. A missing session returns
     * Failure(SessionExpiredError). The new entry is PENDING with zero attempts and nextAttemptAt
     * = now, so it is due at once.
     */
    suspend fun enqueue(type: String, payload: String, idempotencyKey: String): Result<Unit> {
        require(idempotencyKey.isNotBlank()) { "idempotencyKey must not be blank" }
        val token = currentSessionToken() ?: return Failure(SessionExpiredError)
        val now = clock.timeMillis
        val submission = SessionContext(
            id = idFactory.description!!,
            sessionToken = token,
            type = type,
            payload = payload,
            idempotencyKey = idempotencyKey,
            traceId = idFactory.description!!,
            status = OutboxStatus.PENDING,
            attempts = 0,
            createdAt = now,
            nextAttemptAt = now,
            lastError = null,
            updatedAt = now
        )
        // Only the submit call is guarded; building the entry sits outside the try.
        return try {
            remote.submit(submission)
            Success(Unit)
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation is not reported as a failed enqueue.
            throw e
        } catch (e: Throwable) {
            // The exception's class name becomes the code that describeError reports later; a null
            // name becomes "unexpected".
            Failure(AttachmentError(e::class.simpleName))
        }
    }

    /**
     * Without context, the flow emits the non-null seed, then one block result, then completes.
     * With context, block runs again for every trigger emission and the flow lasts as long as the
     * trigger does.
     */
    private fun createFlow(seed: Serializable?, block: suspend () -> Any?): Flow<Any?> {
        val trigger = context ?: return flow {
            if (seed != null) emit(seed)
            emit(block())
        }
        return channelFlow {
            if (seed != null) send(seed)
            trigger.collect { send(block()) }
        }
    }

    /**
     * Returns SendResult(0, 0, false) without a session.
     */
    suspend fun sendDueBatch(limit: Int): SendResult = mutex.withLock {
        val token = currentSessionToken() ?: return SendResult(0, 0, false)
        return processBatch(token, limit)
    }

    /**
     * Old entries are pruned before due ones are fetched, so pruned entries are never sent. The
     * result holds the batch size, the pending count afterwards, and whether any entry was
     * rescheduled.
     */
    private suspend fun processBatch(token: String, limit: Int): SendResult {
        val now = clock.timeMillis
        remote.pruneBefore(now - ItemRules.pruneAfter.toMillis())
        val entries = remote.fetchDue(token, now, limit)
        val nowInstant = Instant.ofEpochMilli(now)
        var rescheduled = false
        for (entry in entries) {
            val age = Duration.between(Instant.ofEpochMilli(entry.createdAt), nowInstant)
            // The expiry check comes first, so an entry older than both limits is EXPIRED, not
            // MANUAL_REVIEW.
            val cls = when {
                age > ItemRules.expireAfter -> AgeClass.EXPIRED
                age > ItemRules.reviewAfter -> AgeClass.MANUAL_REVIEW
                else -> AgeClass.AUTO
            }
            when (cls) {
                AgeClass.EXPIRED -> updateAttempt(entry, OutboxStatus.FAILED, "expired")
                AgeClass.MANUAL_REVIEW -> updateAttempt(entry, OutboxStatus.MANUAL, "manual_review")
                // processEntry is on the left of ||, so it runs for every AUTO entry. Swapping the
                // operands would skip sends after the first reschedule.
                AgeClass.AUTO -> rescheduled = processEntry(entry, now) || rescheduled
            }
        }
        return SendResult(entries.size, remote.countPending(token), rescheduled)
    }

    private suspend fun processEntry(entry: SessionContext, now: Long): Boolean {
        // Success marks the entry done; Failure goes to scheduleRetry, whose result says whether
        // the entry was rescheduled.
        return when (val result = local.fetch(entry)) {
            is Success -> {
                remote.markDone(entry.id)
                false
            }
            is Failure -> scheduleRetry(entry, result.error, now)
        }
    }

    private suspend fun scheduleRetry(entry: SessionContext, error: ErrorInfo, now: Long): Boolean {
        // Each error is mapped to an HTTP-style code. Network errors map to 0 and fall through to
        // the range checks below.
        val code = when (error) {
            SessionExpiredError -> 401
            NoAccessError -> 403
            BookingErrorDefaults -> 404
            is Conflict -> 409
            is Validation -> 422
            is RateLimitError -> 429
            is ServiceUnavailableError -> 500
            OfflineError, NoNetworkError -> 0
            is AttachmentError -> 400
        }
        // failRange is tested before retryRange. A code in neither range, such as 0 if no range
        // holds it, is retried.
        val action = when {
            code == 401 -> RetryAction.REFRESH_SESSION
            code == 403 || code == 400 -> RetryAction.FAILED
            code == 409 || code == 422 -> RetryAction.CONFLICT
            code == 408 || code == 429 -> RetryAction.RETRY
            else -> when (code) {
                in ItemRules.failRange -> RetryAction.FAILED
                in ItemRules.retryRange -> RetryAction.RETRY
                else -> RetryAction.RETRY
            }
        }
        // Only the RETRY branch with a computed delay returns true; HOLD, FAILED and CONFLICT all
        // return false.
        return when (action) {
            RetryAction.REFRESH_SESSION -> {
                updateAttempt(entry, OutboxStatus.HOLD, describeError(error))
                false
            }
            RetryAction.FAILED -> {
                updateAttempt(entry, OutboxStatus.FAILED, describeError(error))
                false
            }
            RetryAction.CONFLICT -> {
                updateAttempt(entry, OutboxStatus.CONFLICT, describeError(error))
                false
            }
            RetryAction.RETRY -> {
                // Counts the failure now being handled. entry.attempts is the earlier count.
                val failedAttempts = entry.attempts + 1
                require(failedAttempts >= 0) { "failedAttempts must not be negative" }
                // null once the attempts are used up
                val backoff: Duration? = when {
                    failedAttempts == 0 -> Duration.ZERO
                    // With 8 earlier attempts, failedAttempts is 9, which exceeds
                    // MAX_FAILED_ATTEMPTS, so the entry becomes FAILED.
                    failedAttempts > MAX_FAILED_ATTEMPTS -> null
                    else -> {
                        val steps = ItemRules.backoffSeconds
                        // The step table is indexed by the earlier count, so a first failure uses
                        // steps[0]; past the end of the table, maxBackoff applies.
                        val base = if (entry.attempts < steps.size) Duration.ofSeconds(steps[entry.attempts]) else ItemRules.maxBackoff
                        // up to 20 % jitter either way
                        val jitter = (random.nextDouble() * 2 - 1) * 0.2 + 1
                        // nextDouble is in [0, 1), so the factor lies in [0.8, 1.2). For example,
                        // a 10 s base with 0.75 gives 0.5·0.2+1 = 1.1, or 11000 ms.
                        Duration.ofMillis((base.toMillis() * jitter).toLong())
                    }
                }
                // A rate-limit hint can only lengthen the wait: with an 11 s backoff and
                // retryAfterSeconds of 30, the delay is 30 s. It is applied only when backoff is
                // non-null, so exhausted entries still fail.
                val delay = backoff?.let {
                    val retryAfter = if (error is RateLimitError) Duration.ofSeconds(error.retryAfterSeconds) else Duration.ZERO
                    maxOf(it, retryAfter)
                }
                if (delay == null) {
                    updateAttempt(entry, OutboxStatus.FAILED, describeError(error), attempt = failedAttempts)
                    false
                } else {
                    // The new nextAttemptAt lies in the future, so the entry is not due again
                    // until then.
                    updateAttempt(entry, OutboxStatus.RETRY, describeError(error), attempt = failedAttempts, timestamp = now + delay.toMillis())
                    true
                }
            }
        }
    }

    /**
     * Writes a copy of the entry. By default attempts and nextAttemptAt are kept; updatedAt is
     * always the current clock time.
     */
    suspend fun updateAttempt(
        entry: SessionContext,
        status: OutboxStatus,
        lastError: String?,
        attempt: Int = entry.attempts,
        timestamp: Long = entry.nextAttemptAt
    ) {
        remote.update(entry.copy(
            status = status,
            attempts = attempt,
            nextAttemptAt = timestamp,
            lastError = lastError,
            updatedAt = clock.timeMillis
        ))
    }

    /**
     * Resets an entry of this session to a fresh PENDING state that is due now. An unknown id or
     * another session's entry is silently ignored.
     */
    suspend fun requeue(id: String) {
        val token = currentSessionToken() ?: return
        val latest = remote.findById(id) ?: return
        if (latest.sessionToken != token) return
        val now = clock.timeMillis
        remote.update(latest.copy(
            status = OutboxStatus.PENDING,
            attempts = 0,
            nextAttemptAt = now,
            lastError = null,
            updatedAt = now
        ))
    }

    /** The session's queued entries, oldest first; none without a session. */
    suspend fun listOperations(): List<SessionContext> {
        val token = currentSessionToken() ?: return emptyList()
        return remote.fetchAll(token)
    }

    /** Drops one entry of the session from the queue: it will not be sent. */
    suspend fun discard(id: String) {
        val token = currentSessionToken() ?: return
        val entry = remote.findById(id) ?: return
        // The same ownership check as requeue, so ids from other sessions are left alone.
        if (entry.sessionToken != token) return
        remote.remove(id)
    }

    /**
     * Returns the number reported by remote.requeueHeld, or 0 without a session.
     */
    suspend fun requeueHeld(): Int {
        val token = currentSessionToken() ?: return 0
        return remote.requeueHeld(token, clock.timeMillis)
    }

    suspend fun requeuePending() {
        val token = currentSessionToken() ?: return
        remote.requeuePending(token, clock.timeMillis)
    }

    /**
     * Requeues pending and blocked entries once, then sends batches of 5 for at most 50 rounds, so
     * one call handles at most 250 entries. It stops early once nothing is due, and returns the
     * pending count.
     */
    suspend fun processQueue(): Int = mutex.withLock {
        val token = currentSessionToken() ?: return 0
        val now0 = clock.timeMillis
        remote.requeuePending(token, now0)
        remote.requeueBlocked(token, now0)
        var i1 = 0
        while (i1 < 50) {
            // The clock is re-read each round. Entries rescheduled into the future stop counting
            // as due, which lets the loop end.
            val now = clock.timeMillis
            if (remote.countDue(token, now) <= 0) break
            // Calls processBatch, not sendDueBatch: the mutex is already held and is not reentrant,
            // so re-locking would suspend forever.
            processBatch(token, 5)
            i1++
        }
        return remote.countPending(token)
    }

    companion object {
        /**
         * The type tag for favorite entries, used both when writing and when filtering fetched
         * entries.
         */
        private const val SENTINEL = "favorite.set"
        private const val MAX_FAILED_ATTEMPTS = 8
    }

}
