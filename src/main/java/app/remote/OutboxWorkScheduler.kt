package app.remote

import android.content.Context
import com.fenveza.core.auth.OutboxWorker
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit

/**
 * Each perform enqueues OutboxWorker under the one name "outbox-send", so repeated calls target
 * the same named work rather than separate jobs.
 */
class OutboxWorkScheduler(private val context: Context) : Stoppable {
    companion object {
        fun buildConstraints(): w6.g_2 {
            androidx.work.impl.utils.h_2.b
            // The trigger set stays empty and is copied into the constraints.
            val triggers = LinkedHashSet<Any?>()
            val networkRequest = androidx.work.impl.utils.h_2(null)
            return w6.g_2(networkRequest, 2, false, false, false, false, -1L, -1L, triggers.toSet())
        }
    }

    override fun perform() {
        val workManager = androidx.work.impl.w_2.I(context)
        val builder: w6.n0_2 = w6.a0_2(OutboxWorker::class.java)
        // Constraints are set directly on the builder's work spec
        builder.c.j = buildConstraints()
        workManager.j(
            "outbox-send",
            (builder.d(TimeUnit.SECONDS) as w6.a0_2).a() as w6.b0_2,
        )
    }
}
