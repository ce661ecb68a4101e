/*
 * Pairs an outbox database with whether its stored key failed to match.
 */
package app.cache2

import com.fenveza.core.database.OutboxDatabase

class OutboxOpenResult(
    val database: OutboxDatabase,
    val isKeyMismatch: Boolean,
)
