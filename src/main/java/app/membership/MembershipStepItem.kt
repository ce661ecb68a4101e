/*
 * Supplies one lazy-list item for the membership flow, either the current step's screen or the
 * action error banner, according to the kind given at construction.
 */
package app.membership

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class MembershipStepItem(
    private val state: MembershipUiState,
    private val callbacks: MembershipActions,
    private val kind: Int
) : @Composable LazyItemScope.() -> Unit {

    // kind 0 shows the content of the current step, any other kind the action error banner
    @Composable
    override fun invoke(scope: LazyItemScope) {
        when (kind) {
            // Screens are chosen by enum ordinal, so reordering MembershipStep changes which
            // screen each step shows.
            0 -> when (state.step.ordinal) {
                0 -> InitialStep()
                1 -> SecondStep(state, callbacks)
                2 -> ThirdStep(state, callbacks)
                3 -> FinalStep(state)
                else -> throw NoWhenBranchMatchedException()
            }
            else -> Banner(state.actionError, callbacks.onDismissError)
        }
    }

}
