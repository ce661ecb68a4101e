package app.booking.ui

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.Flow

// Collects one of the combined flows into the shared channel; the last finished collector closes the channel.
internal suspend fun collectCombinedFlow(
    flows: Array<Flow<*>>,
    index: Int,
    nonClosed: AtomicInteger,
    resultChannel: wf.g_2,
) {
    // finally runs on completion, error or cancellation, so every collector decrements the
    // counter.
    try {
        flows[index].collect(yf.m_2(resultChannel, index))
    } finally {
        // Only the collector that brings the count to zero calls m(null).
        if (nonClosed.decrementAndGet() == 0) {
            resultChannel.m(null)
        }
    }
}
