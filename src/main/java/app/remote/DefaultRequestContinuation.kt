/*
 * Runs one of three item calls chosen by caseIndex: 0 lists clients with 180, 1 gets days with no
 * range, and any other value lists services.
 */
package app.remote

internal class DefaultRequestContinuation(
    private val caseIndex: Int,
    private val service: ItemRepository,
) {
    suspend operator fun invoke(): Any? {
        val api = service.itemsApi
        return when (caseIndex) {
            0 -> api.listClients(180)
            1 -> api.getDays(null, null)
            else -> api.listServices()
        }
    }
}
