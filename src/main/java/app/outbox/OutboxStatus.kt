package app.outbox

/**
 * Status of a queued operation, stored by name in outbox_operations.status.
 */
enum class OutboxStatus { PENDING, RETRY, FAILED, CONFLICT, HOLD, MANUAL }
