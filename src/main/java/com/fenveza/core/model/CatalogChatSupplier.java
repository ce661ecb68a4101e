/*
 * Dispatches on a selector fixed at construction to one of thirty static calls. The targets are
 * booking, catalog, chat, client card, complaint, offer, device and favorites model classes. get()
 * evaluates the switch again on each call and keeps no other state. Selectors 0 to 28 are
 * explicit, and everything else reaches FavoritesPage.lazyValue().
 */
package com.fenveza.core.model;

import functions.Action;

public final class CatalogChatSupplier implements Action {
    /**
     * Read-only after construction. No range check is made, so any int is accepted.
     */
    public final int selector;

    public CatalogChatSupplier(int i) {
        this.selector = i;
    }

    @Override
    public final Object get() {
        // Some classes take two entries. CatalogMasterProfile uses 10 then 11 in lazyValue-first
        // order. CatalogService (13/14) and ComplaintCreateRequest (23/24) list secondLazyValue
        // before lazyValue.
        switch (this.selector) {
            case 0:
                return BookingItemsRequest.lazyValue();
            case 1:
                return BookingList.lazyValue();
            case 2:
                return BookingQuantityRequest.lazyValue();
            case 3:
                return BookingQuote.lazyValue();
            case 4:
                return BookingQuoteRequest.lazyValue();
            case 5:
                return BookingSlots.lazyValue();
            case 6:
                return BookingSlotsDay.lazyValue();
            case 7:
                return CatalogCategories.lazyValue();
            case 8:
                return CatalogCategory.lazyValue();
            case 9:
                return CatalogMasterCard.lazyValue();
            case 10:
                return CatalogMasterProfile.lazyValue();
            case 11:
                return CatalogMasterProfile.secondLazyValue();
            case 12:
                return CatalogMastersPage.lazyValue();
            case 13:
                return CatalogService.secondLazyValue();
            case 14:
                return CatalogService.lazyValue();
            case 15:
                return CatalogServiceDetail.lazyValue();
            case 16:
                return CatalogServicesPage.lazyValue();
            case 17:
                return CatalogSuggestions.lazyValue();
            case 18:
                return ChatEventsPage.lazyValue();
            case 19:
                return ChatMessagesPage.lazyValue();
            case 20:
                return ChatThreadsPage.lazyValue();
            case 21:
                return ClientCard.lazyValue();
            case 22:
                return ClientCardBooking.lazyValue();
            case 23:
                return ComplaintCreateRequest.secondLazyValue();
            case 24:
                return ComplaintCreateRequest.lazyValue();
            case 25:
                return ComplaintReason.lazyValue();
            case 26:
                return ComplaintTargetType.lazyValue();
            case 27:
                return CreateOfferRequest.lazyValue();
            case 28:
                return DevicesResponse.lazyValue();
            // Also takes out-of-range selectors such as -1 or 30, returning
            // FavoritesPage.lazyValue() instead of failing.
            default:
                return FavoritesPage.lazyValue();
        }
    }
}
