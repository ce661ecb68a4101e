/*
 * Claims a match for variant 0, or disputes it for any other variant, through the owning
 * ClientMatchRepository's api. The reason is trimmed first, so "  late " becomes "late".
 */
package app.remote

import com.fenveza.core.model.ClientClaimRequest
import com.fenveza.core.model.ClientDisputeRequest

internal class ReviewDividerLambda(
    private val owner: ClientMatchRepository,
    private val accountId: String,
    private val reason: String,
    private val variant: Int
) {
  suspend fun invoke(): Any? = when (variant) {
    0 -> owner.api.claimMatch(
          accountId,
          ClientClaimRequest(reason = reason.trim())
      )
    else -> owner.api.disputeMatch(
          accountId,
          ClientDisputeRequest(reason = reason.trim())
      )
  }

}
