/*
 * Starts work for a ContactSource in the given b0_2 scope, chosen by mode. Mode 0 waits for
 * AsyncActionTask and its children inside coroutineScope. The other modes pass host-bound tasks to
 * y.r2_2.c or y.x_2.c.
 */
package app.layout

import androidx.compose.foundation.text.selection.g0_2
import app.booking.ContentLambda
import app.ui.content.AsyncActionTask
import kotlinx.coroutines.coroutineScope
import r2.b0_2

class StartupCoroutine(val mode: Int, val scope: b0_2, val host: ContactSource) {
    suspend fun run() {
        when (mode) {
            0 -> coroutineScope(AsyncActionTask(scope, host, null, 5))
            1 -> y.r2_2.c(scope, BookingService(host, null, 0))
            else -> y.x_2.c(scope, g0_2(host, 1), ValidationResult(host, 0), ValidationResult(host, 1), ContentLambda(14, host))
        }
    }
}
