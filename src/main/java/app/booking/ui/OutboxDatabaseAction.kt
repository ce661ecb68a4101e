/*
 * Runs one of three actions on its argument, chosen by kind, with accountId and type as the two
 * string inputs. Kind 0 writes both strings as a comma-separated description into a profile
 * editor. Kind 1 reads all outbox_operations rows for that account and type, newest first, into
 * OutboxOperationEntity objects. Any other kind deletes the outbox_operations rows matching the
 * two strings and returns the result of AppContext.changedRows. Both database kinds close their
 * statement in a finally block, so it is released even if reading throws.
 */
package app.booking.ui

import androidx.sqlite.SQLiteConnection
import app.cache2.OutboxOperationEntity
import attributes.ProfileAttributes
import attributes.ProfileEditor
import app.work.AppContext
import dbsupport.BundleUtils

class OutboxDatabaseAction(
    val accountId: String,
    val type: String,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(connection: Any?): Any? {
        when (kind) {
            0 -> {
                // Example: accountId "a1" and type "sync" give the description "a1, sync".
                ProfileAttributes.setDescription(connection as ProfileEditor, "$accountId, $type")
                return Unit
            }

            1 -> {
                val conn = connection as SQLiteConnection
                val statement = conn.prepare(
                    """
        SELECT * FROM outbox_operations
        WHERE accountId = ?
          AND type = ?
        ORDER BY createdAtEpochMillis DESC
        """,
                )
                try {
                    statement.bindText(1, accountId)
                    statement.bindText(2, type)
                    // Column positions are looked up by name once per query, so the row loop does
                    // not depend on the column order that SELECT * returns.
                    val idIndex = BundleUtils.columnIndexOf(statement, "id")
                    val accountIdIndex = BundleUtils.columnIndexOf(statement, "accountId")
                    val typeIndex = BundleUtils.columnIndexOf(statement, "type")
                    val payloadIndex = BundleUtils.columnIndexOf(statement, "payload")
                    val idempotencyKeyIndex = BundleUtils.columnIndexOf(statement, "idempotencyKey")
                    val clientUuidIndex = BundleUtils.columnIndexOf(statement, "clientUuid")
                    val statusIndex = BundleUtils.columnIndexOf(statement, "status")
                    val attemptsIndex = BundleUtils.columnIndexOf(statement, "attempts")
                    val createdAtIndex = BundleUtils.columnIndexOf(statement, "createdAtEpochMillis")
                    val nextAttemptAtIndex = BundleUtils.columnIndexOf(statement, "nextAttemptAtEpochMillis")
                    val lastErrorIndex = BundleUtils.columnIndexOf(statement, "lastError")
                    val updatedAtIndex = BundleUtils.columnIndexOf(statement, "updatedAtEpochMillis")
                    val list = ArrayList<OutboxOperationEntity>()
                    // Each step moves to the next row and returns false after the last one, so an
                    // empty result yields an empty list.
                    while (statement.step()) {
                        val rowId = statement.getText(idIndex)
                        val rowAccountId = statement.getText(accountIdIndex)
                        val rowType = statement.getText(typeIndex)
                        val payload = statement.getText(payloadIndex)
                        val idempotencyKey = statement.getText(idempotencyKeyIndex)
                        val clientUuid = statement.getText(clientUuidIndex)
                        val status = statement.getText(statusIndex)
                        // attempts is read as a Long and narrowed to Int; lastError is the only
                        // column checked for SQL NULL, and the other columns are read directly.
                        val attempts = statement.getLong(attemptsIndex).toInt()
                        val createdAt = statement.getLong(createdAtIndex)
                        val nextAttemptAt = statement.getLong(nextAttemptAtIndex)
                        val lastError = if (statement.isNull(lastErrorIndex)) null else statement.getText(lastErrorIndex)
                        val updatedAt = statement.getLong(updatedAtIndex)
                        list.add(
                            OutboxOperationEntity(
                                rowId,
                                rowAccountId,
                                rowType,
                                payload,
                                idempotencyKey,
                                clientUuid,
                                status,
                                attempts,
                                createdAt,
                                nextAttemptAt,
                                lastError,
                                updatedAt,
                            ),
                        )
                    }
                    // Returning from inside try still runs the finally block, so the statement is
                    // closed before the list reaches the caller.
                    return list
                } finally {
                    statement.close()
                }
            }

            else -> {
                val conn = connection as SQLiteConnection
                val statement =
                    conn.prepare("DELETE FROM outbox_operations WHERE id = ? AND status = ?")
                try {
                    // In this kind the accountId field fills the id placeholder and type fills the
                    // status placeholder.
                    statement.bindText(1, accountId)
                    statement.bindText(2, type)
                    statement.step()
                    // A single step runs the delete; the value returned is what
                    // AppContext.changedRows gives for the same connection.
                    return AppContext.changedRows(conn)
                } finally {
                    statement.close()
                }
            }
        }
    }
}
