/*
 * Supplies the current system time as a function object, for any caller expecting a () -> Instant.
 */
package app.remote

import java.time.Instant

object InstantNow : () -> Instant {
    override fun invoke(): Instant = Instant.now()
}
