package app.outbox

/**
 * How a due operation is handled by its age: sent, moved to manual review, or failed.
 */
enum class AgeClass { AUTO, MANUAL_REVIEW, EXPIRED }
