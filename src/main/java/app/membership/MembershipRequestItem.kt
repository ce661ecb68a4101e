/*
 * Supplies one lazy-list item for a membership request, rendering either a header or a summary
 * according to the kind given at construction.
 */
package app.membership

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.fenveza.core.model.MembershipRequest

class MembershipRequestItem(
    private val request: MembershipRequest,
    private val kind: Int
) : @Composable LazyItemScope.() -> Unit {

    @Composable
    override fun invoke(
        scope: LazyItemScope
    ) {
        // Kind 0 selects the header; any other value, negative ones included, shows the summary.
        if (kind == 0) {
            RequestHeader(request)
        } else {
            RequestSummary(request)
        }
    }
}
