/*
 * Writes one attempt's outcome to a single outbox_operations row. Status, attempt count, next due
 * time, error text and update time are fixed at construction and bound in placeholder order. The
 * row is matched by id, which is bound last.
 */
package app.cache2

import androidx.sqlite.SQLiteConnection
import app.work.AppContext

class UpdateOperationStatusBlock(status: String, attempts: Int, nextAttemptAtEpochMillis: Long, lastError: String?, updatedAtEpochMillis: Long, id: String) : Function1<Any?, Any?> {
    private val status: String
    private val attempts: Int
    private val nextAttemptAtEpochMillis: Long
    private val lastError: String?
    private val updatedAtEpochMillis: Long
    private val id: String
    init {
        this.status = status
        this.attempts = attempts
        this.nextAttemptAtEpochMillis = nextAttemptAtEpochMillis
        this.lastError = lastError
        this.updatedAtEpochMillis = updatedAtEpochMillis
        this.id = id
    }
    /**
     * The argument must be a SQLiteConnection; anything else fails at the cast.
     */
    override fun invoke(p1: Any?): Any {
        return _applyResult(p1 as SQLiteConnection)
    }
    private fun _applyResult(_connection: SQLiteConnection): Int {
        val _sql = "\n        UPDATE outbox_operations\n        SET status = ?,\n            attempts = ?,\n            nextAttemptAtEpochMillis = ?,\n            lastError = ?,\n            updatedAtEpochMillis = ?\n        WHERE id = ?\n        "
        val _stmt = _connection.prepare(_sql)
        try {
            var _argIndex = 1
            _stmt.bindText(_argIndex, this.status)
            _argIndex = 2
            _stmt.bindLong(_argIndex, this.attempts.toLong())
            _argIndex = 3
            _stmt.bindLong(_argIndex, this.nextAttemptAtEpochMillis)
            _argIndex = 4
            // A null lastError binds SQL NULL, which clears any error text stored earlier.
            if (this.lastError == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindText(_argIndex, this.lastError)
            }
            _argIndex = 5
            _stmt.bindLong(_argIndex, this.updatedAtEpochMillis)
            _argIndex = 6
            _stmt.bindText(_argIndex, this.id)
            _stmt.step()
            // Read after the UPDATE has stepped and returned as the block's Int result, the same
            // type updateOperationStatus declares.
            return AppContext.changes(_connection)
        } finally {
            _stmt.close()
        }
    }
}
