/*
 * Lays out the offers of one group as a column of cards, each getting the same actions.
 */
package app.work.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable

@Composable
fun OfferListContent(
    group: MasterOfferGroup,
    state: ServicesUiState,
    actions: MasterServicesActions,
) {
    Column {
        // A card is busy when its id equals state.busyOfferId.
        group.offers.forEachIndexed { index, offer ->
            OfferCard(
                offer = offer,
                isBusy = state.busyOfferId == offer.id,
                actions = actions,
            )
            // Spacers go between cards only, none after the last.
            if (index != group.offers.lastIndex) {
                VerticalSpacer()
            }
        }
    }
}
