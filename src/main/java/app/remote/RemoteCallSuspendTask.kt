/*
 * Fetches slots: caseIndex 0 calls BookingRepository's api, and any other value calls
 * ItemRepository's clientApi, both with offset as masterId, limit as serviceId, the keys as start
 * and end, and count as staffId.
 */
package app.remote

class RemoteCallSuspendTask(
    private val caseIndex: Int,
    private val owner: Any,
    private val offset: Int,
    private val limit: Int,
    private val firstKey: String,
    private val secondKey: String,
    private val count: Int?,
) {
    suspend fun run(): Any? = when (caseIndex) {
        0 -> (owner as BookingRepository).api.getSlots(
            masterId = offset,
            serviceId = limit,
            start = firstKey,
            end = secondKey,
            staffId = count,
        )

        else -> (owner as ItemRepository).clientApi.getSlots(
            masterId = offset,
            serviceId = limit,
            start = firstKey,
            end = secondKey,
            staffId = count,
        )
    }
}
