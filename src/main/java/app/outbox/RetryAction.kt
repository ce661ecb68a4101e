package app.outbox

/**
 * What a failed send leads to.
 */
enum class RetryAction { RETRY, FAILED, CONFLICT, REFRESH_SESSION }
