package app.remote

/** What sending or clearing the outbox before a logout ended in (OutboxWorker2.sendPending / clearQueue). */
sealed interface AccountViewModel

/** Nothing is left in the outbox and the session has been closed. */
object Synced : AccountViewModel

/**
 * Some entries are still unsent. Clean form of PendingCount.java, which can't be built: a Java
 * class can't implement the sealed interface that the callers' exhaustive `when` needs.
 */
data class PendingCount(val pendingCount: Int) : AccountViewModel {
    override fun toString(): String =
        "Remaining(message=Часть записей отправить не удалось. Проверьте очередь., pendingCount=$pendingCount)"
}
