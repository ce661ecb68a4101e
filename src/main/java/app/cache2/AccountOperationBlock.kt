/*
 * Acts as a one-argument function whose branch and expected argument type are chosen by
 * additionalScope. With 0 it counts this account's outbox_operations rows on a SQLiteConnection,
 * with 1 it combines the id with a string prefix, and with any other value it passes both to
 * p_2.E0. An argument of the wrong type fails at the cast.
 */
package app.cache2

import androidx.sqlite.SQLiteConnection
import app.hash.HashHelper

class AccountOperationBlock(accountId: String, additionalScope: Int) : Function1<Any?, Any?> {
    private val accountId: String
    private val additionalScope: Int
    init {
        this.accountId = accountId
        this.additionalScope = additionalScope
    }
    override fun invoke(p1: Any?): Any? {
        return when (this.additionalScope) {
            0 -> _applyResult3(p1 as SQLiteConnection)
            1 -> _applyResult1(p1)
            else -> _applyResult2(p1)
        }
    }
    private fun _applyResult1(_connection: Any?): String {
        val prefix = _connection as String
        // A blank prefix is not combined. With id "acc1", the prefix "" gives "acc1", while a
        // blank prefix at least as long as the id is returned as it is.
        if (prefix.isBlank()) return if (prefix.length < this.accountId.length) this.accountId else prefix
        return HashHelper.combine(this.accountId, prefix)
    }
    private fun _applyResult2(_connection: Any?): Any? {
        return kotlin.text.p_2.E0(this.accountId, _connection as rf.f_2)
    }
    private fun _applyResult3(_connection: SQLiteConnection): Int {
        val _sql = "SELECT COUNT(*) FROM outbox_operations WHERE accountId = ?"
        val _stmt = _connection.prepare(_sql)
        try {
            var _argIndex = 1
            _stmt.bindText(_argIndex, this.accountId)
            val _result: Int
            if (_stmt.step()) {
                val _tmp = _stmt.getLong(0).toInt()
                _result = _tmp as Int
            } else {
                _result = 0
            }
            return _result
        } finally {
            _stmt.close()
        }
    }
}
