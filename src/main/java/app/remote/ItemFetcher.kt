/*
 * Contract for a fetch run against a session that reports only success or failure.
 */
package app.remote

import app.britera.state.Result
import app.outbox.SessionContext

interface ItemFetcher {
    suspend fun fetch(session: SessionContext): Result<Unit>
}
