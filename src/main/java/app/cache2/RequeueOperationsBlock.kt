/*
 * Runs one of four statements against outbox_operations for one account, chosen by kind. With 0 it
 * counts due PENDING or RETRY rows, with 1 it moves every pending row's due time to now, with 2 it
 * returns all blocked rows to PENDING, and with any other value it requeues only HOLD rows. The
 * same nowEpochMillis fills both the due and updated timestamps, so requeued rows are picked up at
 * once by the due-operations query.
 */
package app.cache2

import androidx.sqlite.SQLiteConnection
import app.work.AppContext

class RequeueOperationsBlock(kind: Int, nowEpochMillis: Long, accountId: String) : Function1<Any?, Any?> {
    private val kind: Int
    private val nowEpochMillis: Long
    private val accountId: String
    init {
        this.kind = kind
        this.nowEpochMillis = nowEpochMillis
        this.accountId = accountId
    }
    /**
     * Shortcut for the count case. The account id comes first here, while the primary constructor
     * takes kind, then time, then id.
     */
    constructor(accountId: String, nowEpochMillis: Long):this(0, nowEpochMillis, accountId)
    override fun invoke(p1: Any?): Any {
        val _connection = p1 as SQLiteConnection
        // The connection is cast before dispatch, so every kind needs a SQLiteConnection.
        return when (this.kind) {
            0 -> _applyCountDue(_connection)
            1 -> _applyRequeuePending(_connection)
            2 -> _applyRequeueBlocked(_connection)
            else -> _applyRequeueHeld(_connection)
        }
    }
    private fun _applyCountDue(_connection: SQLiteConnection): Int {
        val _sql = "\n        SELECT COUNT(*) FROM outbox_operations\n        WHERE accountId = ?\n          AND status IN ('PENDING', 'RETRY')\n          AND nextAttemptAtEpochMillis <= ?\n        "
        val _stmt = _connection.prepare(_sql)
        try {
            var _argIndex = 1
            _stmt.bindText(_argIndex, this.accountId)
            _argIndex = 2
            _stmt.bindLong(_argIndex, this.nowEpochMillis)
            val _result: Int
            // A COUNT query gives one row; 0 is the fallback if stepping yields none.
            if (_stmt.step()) {
                _result = _stmt.getLong(0).toInt()
            } else {
                _result = 0
            }
            return _result
        } finally {
            _stmt.close()
        }
    }
    private fun _applyRequeuePending(_connection: SQLiteConnection) {
        val _sql = "\n        UPDATE outbox_operations\n        SET nextAttemptAtEpochMillis = ?,\n            updatedAtEpochMillis = ?\n        WHERE accountId = ?\n          AND status IN ('PENDING', 'RETRY')\n        "
        val _stmt = _connection.prepare(_sql)
        try {
            var _argIndex = 1
            _stmt.bindLong(_argIndex, this.nowEpochMillis)
            _argIndex = 2
            _stmt.bindLong(_argIndex, this.nowEpochMillis)
            _argIndex = 3
            _stmt.bindText(_argIndex, this.accountId)
            // A single step executes the UPDATE. There is no row to read, so this case yields
            // Unit.
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }
    private fun _applyRequeueBlocked(_connection: SQLiteConnection) {
        // Resets attempts to 0 and clears lastError, so a requeued row starts its retries fresh.
        // Rows already PENDING or RETRY are not touched.
        val _sql = "\n        UPDATE outbox_operations\n        SET status = 'PENDING',\n            attempts = 0,\n            nextAttemptAtEpochMillis = ?,\n            lastError = NULL,\n            updatedAtEpochMillis = ?\n        WHERE accountId = ?\n          AND status IN ('MANUAL', 'FAILED', 'CONFLICT', 'HOLD')\n        "
        val _stmt = _connection.prepare(_sql)
        try {
            var _argIndex = 1
            _stmt.bindLong(_argIndex, this.nowEpochMillis)
            _argIndex = 2
            _stmt.bindLong(_argIndex, this.nowEpochMillis)
            _argIndex = 3
            _stmt.bindText(_argIndex, this.accountId)
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }
    private fun _applyRequeueHeld(_connection: SQLiteConnection): Int {
        val _sql = "\n        UPDATE outbox_operations\n        SET status = 'PENDING',\n            attempts = 0,\n            nextAttemptAtEpochMillis = ?,\n            lastError = NULL,\n            updatedAtEpochMillis = ?\n        WHERE accountId = ?\n          AND status = 'HOLD'\n        "
        val _stmt = _connection.prepare(_sql)
        try {
            var _argIndex = 1
            _stmt.bindLong(_argIndex, this.nowEpochMillis)
            _argIndex = 2
            _stmt.bindLong(_argIndex, this.nowEpochMillis)
            _argIndex = 3
            _stmt.bindText(_argIndex, this.accountId)
            _stmt.step()
            // Read after step and before the statement closes. Its value becomes this case's Int
            // result, which the other update cases do not provide.
            return AppContext.changes(_connection)
        } finally {
            _stmt.close()
        }
    }
}
