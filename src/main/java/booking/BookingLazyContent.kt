/*
 * Fills a lazy list for the booking screen in one of two modes, chosen by kind: offers followed by
 * a summary and divider, or one card per schedule day. Each row gets the matching callbacks from
 * actions and reads the shared state.
 */
package booking

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

// Kind 0 fills the works list, any other kind fills the row of days.
internal class BookingLazyContent(val state: BookingUiState, val actions: BookingActions, val kind: Int) : (LazyListScope) -> Unit {
    override fun invoke(p: LazyListScope) {
        when (this.kind) {
            0 -> {
                val items = state.selectedUnitOffers()
                // Compose requires these keys to be unique within the list, so two offers with the
                // same key would fail.
                p.items(items, key = { it.key }) { item -> BookingComposables.BookingOfferItem(item, state, actions.onToggleOffer, actions.onQuantityChange) }
                p.item { BookingComposables.BookingWorksSummary(state) }
                p.item { BookingComposables.BookingOfferDivider() }
            }
            else -> {
                val days = state.days
                // Days are keyed by date, so each date may appear only once.
                p.items(days, key = { it.date }) { item -> BookingComposables.BookingScheduleDayCard(item, state, actions.onSelectDate, actions.onSelectSlot) }
            }
        }
    }
}
