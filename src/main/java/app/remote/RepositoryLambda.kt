/*
 * Function object over an AccountRepository whose variant picks how its single untyped argument is
 * mapped.
 */
package app.remote

import app.model.SessionContext
import kotlinx.coroutines.flow.map

internal class RepositoryLambda(
  private val repository: AccountRepository,
  private val variant: Int
) :
    (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? = when (variant) {
    0 -> {
      // Throws ClassCastException unless given a SessionContext.
      val ctx = p1 as SessionContext
      repository.decodeOutboxPayload(
          ctx.payload
      )
    }

    1 -> {
      val accountId = p1 as String
      // Maps each emitted account to a session and passes null emissions through as null.
      repository.sessionStore.observeAccount(accountId).map { account -> if (account == null) {
    null
  }
      else {
repository.sessionStore.toSession(account)} }
    }

    else -> {
      // Any variant other than 0 or 1 returns the account-state flow unchanged.
      val accountId = p1 as String
      repository.sessionStore.observeAccountState(accountId)
    }
  }
}
