/*
 * Draws one lazy-list item: kind 0 shows the profile summary, and any other kind shows an offer
 * section with at most the first three offers.
 */
package app.work.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class ListItemContent(
    private val state: ServicesUiState,
    private val kind: Int,
) {
    @Composable
    fun LazyItemScope.ItemContent() {
        if (kind == 0) {
            OfferComposables.ProfileSummary(state)
        } else {
            OfferComposables.OfferSection(state.offers.take(3))
        }
    }
}
