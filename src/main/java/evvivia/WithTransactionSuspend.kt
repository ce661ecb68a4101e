/*
 * Runs block through database.withConnection, wrapped in a DatabaseError built with the database
 * and both flags.
 */
package evvivia

import app.db.RawTransactionHandle

public class WithTransactionSuspend(
  public val block: (Any?) -> Any?,
  public val database: RawTransactionHandle,
  public val readOnly: Boolean,
  public val inTransaction: Boolean,
) : suspend (Any?) -> Any? {

  override suspend fun invoke(scope: Any?): Any? {
    return database.withConnection(
      readOnly,
      DatabaseError(block, null, database, inTransaction, readOnly),
    )
  }
}
