package app.outbox

import java.time.Duration

/**
 * Ages, status-code ranges and retry delays of the outbox.
 */
object ItemRules {
    // Finished rows that failed or wait for the user are deleted once untouched this long.
    val pruneAfter: Duration = Duration.ofDays(30)
    val reviewAfter: Duration = Duration.ofDays(7)
    val expireAfter: Duration = Duration.ofDays(30)
    val failRange: IntRange = 400..499
    val retryRange: IntRange = 500..599
    // Delay before the next attempt, by the number of attempts already made.
    val backoffSeconds: LongArray = longArrayOf(30, 60, 120, 300, 600, 1800, 3600)
    val maxBackoff: Duration = Duration.ofHours(2)
}
