/*
 * A suspend function whose variant picks the job. Variants 0 and 1 cast the owner to a view model
 * and fetch one page of requests by id and page number. Any other variant treats the first
 * argument as a sharing-command collector.
 */
package app.work.ui

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand

class StateCollectorCoroutine(
    private val owner: Any,
    private val variant: Int,
) : suspend (Any?, Int) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(requestId: Any?, page: Int): Any? =
        when (variant) {
            0 -> (owner as VerificationViewModel).repository.fetchPagedByCursor(requestId as String, page)
            1 -> (owner as CitySelectViewModel).repository.fetchPagedRequests(requestId as String, page)
            else -> {
                // Команды шаринга: старт при подписчиках, иначе остановка после таймаута.
                val collector = requestId as FlowCollector<SharingCommand>
                // A positive second argument emits START at once. Otherwise the code waits the
                // owner's a milliseconds and then emits STOP.
                if (page > 0) {
                    collector.emit(SharingCommand.START)
                } else {
                    delay((owner as xf.w0_2).a)
                    collector.emit(SharingCommand.STOP)
                    delay(Long.MAX_VALUE)
                    collector.emit(SharingCommand.STOP_AND_RESET_REPLAY_CACHE)
                }
                Unit
            }
        }
}
