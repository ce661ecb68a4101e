/*
 * Supplies lazy-list content as a reusable function object, chosen by variant. Variant 0 fills the
 * screen's column with the current step, an error banner while one is set, and trailing spacing.
 * Any other variant fills a row with one chip per service preset, passing only the index.
 */
package app.membership

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import com.fenveza.core.model.membershipServicePresets
import app.services.icons.Dimens

internal class MembershipListLambda(
    private val state: MembershipUiState,
    private val actions: MembershipActions,
    private val variant: Int,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        when (variant) {
            // Content of the screen's LazyColumn
            0 -> {
                // Keying the item by step name makes each step a distinct lazy item, so a step
                // change replaces the item instead of reusing its remembered state.
                scope.item(key = state.step.name) {
                    MembershipStepContent(state, actions)
                }
                // The banner item is added only while state.error is non-null, so the list shrinks
                // by one item when the error clears.
                if (state.error != null) {
                    scope.item {
                        MembershipErrorBanner(state, actions)
                    }
                }
                scope.item {
                    Spacer(Modifier.height(Dimens.spacingLarge))
                }
            }
            // Content of the service presets LazyRow
            else -> {
                scope.items(membershipServicePresets.size) { index ->
                    ServicePresetChip(index, state, actions)
                }
            }
        }
    }
}
