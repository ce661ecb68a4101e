/*
 * Runs the due-operations query for one account on a SQLiteConnection, maps each row into an
 * OutboxOperationEntity and returns them as a list. The limit, current time and account id are
 * fixed at construction and bound into the statement when invoke is called, so each instance
 * answers one query. Column positions are resolved by name before stepping, and the statement is
 * closed whether or not reading succeeds.
 */
package app.cache2

import androidx.sqlite.SQLiteConnection
import app.util.BundleUtils

class LoadDueOperationsBlock(limit: Int, nowEpochMillis: Long, accountId: String) : Function1<Any?, Any?> {
    private val limit: Int
    private val nowEpochMillis: Long
    private val accountId: String
    init {
        this.limit = limit
        this.nowEpochMillis = nowEpochMillis
        this.accountId = accountId
    }
    override fun invoke(p1: Any?): Any {
        return _applyResult(p1 as SQLiteConnection)
    }
    private fun _applyResult(_connection: SQLiteConnection): MutableList<OutboxOperationEntity> {
        // Selects the account's PENDING or RETRY rows whose next attempt time is at or before now,
        // oldest created first. With limit 3 and five such rows, the three earliest by
        // createdAtEpochMillis come back. In SQLite a negative limit means no cap.
        val _sql = "\n        SELECT * FROM outbox_operations\n        WHERE accountId = ?\n          AND status IN ('PENDING', 'RETRY')\n          AND nextAttemptAtEpochMillis <= ?\n        ORDER BY createdAtEpochMillis\n        LIMIT ?\n        "
        val _stmt = _connection.prepare(_sql)
        try {
            // Binding positions follow the placeholders in order: account id, then now, then the
            // limit.
            var _argIndex = 1
            _stmt.bindText(_argIndex, this.accountId)
            _argIndex = 2
            _stmt.bindLong(_argIndex, this.nowEpochMillis)
            _argIndex = 3
            _stmt.bindLong(_argIndex, this.limit.toLong())
            // Looking columns up by name keeps the mapping correct whatever order SELECT * yields.
            val _columnIndexOfId = BundleUtils.columnIndex(_stmt, "id")
            val _columnIndexOfAccountId = BundleUtils.columnIndex(_stmt, "accountId")
            val _columnIndexOfType = BundleUtils.columnIndex(_stmt, "type")
            val _columnIndexOfPayload = BundleUtils.columnIndex(_stmt, "payload")
            val _columnIndexOfIdempotencyKey = BundleUtils.columnIndex(_stmt, "idempotencyKey")
            val _columnIndexOfClientUuid = BundleUtils.columnIndex(_stmt, "clientUuid")
            val _columnIndexOfStatus = BundleUtils.columnIndex(_stmt, "status")
            val _columnIndexOfAttempts = BundleUtils.columnIndex(_stmt, "attempts")
            val _columnIndexOfCreatedAtEpochMillis = BundleUtils.columnIndex(_stmt, "createdAtEpochMillis")
            val _columnIndexOfNextAttemptAtEpochMillis = BundleUtils.columnIndex(_stmt, "nextAttemptAtEpochMillis")
            val _columnIndexOfLastError = BundleUtils.columnIndex(_stmt, "lastError")
            val _columnIndexOfUpdatedAtEpochMillis = BundleUtils.columnIndex(_stmt, "updatedAtEpochMillis")
            val _result = ArrayList<OutboxOperationEntity>()
            while (_stmt.step()) {
                val _item: OutboxOperationEntity
                val _tmpId = _stmt.getText(_columnIndexOfId)
                val _tmpAccountId = _stmt.getText(_columnIndexOfAccountId)
                val _tmpType = _stmt.getText(_columnIndexOfType)
                val _tmpPayload = _stmt.getText(_columnIndexOfPayload)
                val _tmpIdempotencyKey = _stmt.getText(_columnIndexOfIdempotencyKey)
                val _tmpClientUuid = _stmt.getText(_columnIndexOfClientUuid)
                val _tmpStatus = _stmt.getText(_columnIndexOfStatus)
                // attempts is stored as INTEGER and narrowed to Int here.
                val _tmpAttempts = _stmt.getLong(_columnIndexOfAttempts).toInt()
                val _tmpCreatedAtEpochMillis = _stmt.getLong(_columnIndexOfCreatedAtEpochMillis)
                val _tmpNextAttemptAtEpochMillis = _stmt.getLong(_columnIndexOfNextAttemptAtEpochMillis)
                // lastError is the only nullable column in the table, so it is the only one
                // checked with isNull; the others are read directly.
                val _tmpLastError: String?
                if (_stmt.isNull(_columnIndexOfLastError)) {
                    _tmpLastError = null
                } else {
                    _tmpLastError = _stmt.getText(_columnIndexOfLastError)
                }
                val _tmpUpdatedAtEpochMillis = _stmt.getLong(_columnIndexOfUpdatedAtEpochMillis)
                _item = OutboxOperationEntity(_tmpId, _tmpAccountId, _tmpType, _tmpPayload, _tmpIdempotencyKey, _tmpClientUuid, _tmpStatus, _tmpAttempts, _tmpCreatedAtEpochMillis, _tmpNextAttemptAtEpochMillis, _tmpLastError, _tmpUpdatedAtEpochMillis)
                _result.add(_item)
            }
            // When no row is due, an empty list comes back, not null.
            return _result
        } finally {
            _stmt.close()
        }
    }
}
