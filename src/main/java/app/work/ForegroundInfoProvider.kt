package app.work

import androidx.work.Worker
import kotlin.jvm.internal.Lambda

/**
 * Zero-argument callback whose behaviour is fixed by kind when it is built. Any kind other than 0
 * delegates to the worker.
 */
internal class ForegroundInfoProvider(
    private val worker: Worker,
    private val kind: Int,
) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            // Kind 0 asks for foreground info, which a plain Worker does not supply
            0 -> throw IllegalStateException("Expedited WorkRequests require a Worker to provide an implementation for `getForegroundInfo()`")
            else -> return worker.getForegroundInfo()
        }
    }
}
