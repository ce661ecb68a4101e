/*
 * Room row for the outbox_operations table, keyed by id. It has two indexes: accountId with status
 * and nextAttemptAtEpochMillis, and accountId with createdAtEpochMillis. lastError is its only
 * nullable field.
 */
package app.cache2

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "outbox_operations",
    indices = [Index("accountId", "status", "nextAttemptAtEpochMillis"), Index("accountId", "createdAtEpochMillis")],
)
data class OutboxOperationEntity(
    @PrimaryKey val id: String,
    val accountId: String,
    val type: String,
    val payload: String,
    val idempotencyKey: String,
    val clientUuid: String,
    val status: String,
    val attempts: Int,
    val createdAtEpochMillis: Long,
    val nextAttemptAtEpochMillis: Long,
    val lastError: String?,
    val updatedAtEpochMillis: Long,
)
