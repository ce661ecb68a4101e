/*
 * Dispatches one of four repository calls by variant, casting the untyped source and payload to
 * the types that call needs.
 */
package app.remote

import app.support.SupportRepository
import com.fenveza.core.model.MasterScheduleUpdateRequest
import com.fenveza.core.model.MasterServicePlaceRequest
import com.fenveza.core.model.SupportReplyRequest

class RequestContinuation(
    private val variant: Int,
    private val key: String,
    private val count: Int,
    private val source: Any,
    private val payload: Any?,
) {
    /**
     * A source or payload of the wrong type throws ClassCastException; every variant from 3 up
     * calls replySupportTicket with a SupportReplyRequest built from key.
     */
    suspend fun execute(): Any = when (variant) {
        0 -> (source as ChatRepository).store.pollEvents(key, payload as String, count)
        1 -> (source as RecoveryRepository).api.placeService(key, count, payload as MasterServicePlaceRequest)
        2 -> (source as RecoveryRepository).api.updateServiceSchedule(key, count, payload as MasterScheduleUpdateRequest)
        else -> (source as SupportRepository).api.replySupportTicket(count, SupportReplyRequest(key), payload as String)
    }
}
