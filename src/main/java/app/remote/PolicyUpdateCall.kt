/*
 * Picks the call by persistableBundle, passing view to each: 0 lists clients, 1 updates the policy
 * and any other value closes a support ticket. error is cast to the repository each branch needs.
 */
package app.remote

import app.support.SupportRepository
import com.fenveza.core.model.MasterPolicyUpdate

class PolicyUpdateCall(
    private val persistableBundle: Int,
    private val view: Int,
    private val error: Any,
) {
    suspend fun run(): Any {
        return when (persistableBundle) {
            0 -> (error as ItemLoader).api.listClients(view)
            1 -> (error as PortfolioRepository).api.updatePolicy(MasterPolicyUpdate(view))
            else -> (error as SupportRepository).api.closeSupportTicket(view)
        }
    }
}
