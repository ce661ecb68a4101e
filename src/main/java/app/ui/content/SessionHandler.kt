package app.ui.content

import app.remote.OutboxRepository
import app.remote.OutboxWorkScheduler
import com.fenveza.core.model.Session
import dagger.Lazy

/**
 * Runs after a session is saved: the outbox rows queued under the signed-in account become due
 * now and the outbox sender is started. The repository is lazy, so building the session store
 * does not open the outbox database.
 */
class SessionHandler(
    private val outboxRepository: Lazy<OutboxRepository>,
    private val outboxScheduler: OutboxWorkScheduler,
) {
    suspend operator fun invoke(session: Session) {
        outboxRepository.get().requeuePending()
        outboxScheduler.perform()
    }
}
