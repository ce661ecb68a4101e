/*
 * Outbox entry with its status, attempt count and creation time in milliseconds.
 */
package app.remote

import app.model.OutboxStatus

data class OutboxItem(
  val id: String,
  val type: String,
  val status: OutboxStatus,
  val attempts: Int,
  val createdAtEpochMillis: Long
)
