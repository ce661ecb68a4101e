/*
 * Maps an integer chosen at construction to one of thirty static calls on admin and booking model
 * classes, so one Action class can serve many model types. Each get() call runs the switch again
 * and returns whatever the matching lazyValue, secondLazyValue or thirdLazyValue method returns.
 * Selectors 0 to 28 are listed one by one, and every other value falls through to
 * BookingDetail.lazyValue().
 */
package com.fenveza.core.model;

import functions.Action;

public final class AdminBookingSupplier implements Action {
    /**
     * Set once by the constructor and read on every get(). Nothing checks its range.
     */
    public final int selector;

    public AdminBookingSupplier(int i) {
        this.selector = i;
    }

    @Override
    public final Object get() {
        // Numbering is positional. For AdminDashboard, 3 calls lazyValue and 4 calls
        // secondLazyValue. For AdminGeoState, 7 calls thirdLazyValue, 8 calls lazyValue and 9
        // calls secondLazyValue. Renumbering changes which method an existing selector reaches.
        switch (this.selector) {
            case 0:
                return AdminCatalogWork.lazyValue();
            case 1:
                return AdminCatalogWorkRequest.lazyValue();
            case 2:
                return AdminComplaintsData.lazyValue();
            case 3:
                return AdminDashboard.lazyValue();
            case 4:
                return AdminDashboard.secondLazyValue();
            case 5:
                return AdminGeoDiscoverResult.lazyValue();
            case 6:
                return AdminGeoPlanB.lazyValue();
            case 7:
                return AdminGeoState.thirdLazyValue();
            case 8:
                return AdminGeoState.lazyValue();
            case 9:
                return AdminGeoState.secondLazyValue();
            case 10:
                return AdminMailBulkRequest.lazyValue();
            case 11:
                return AdminMailBulkResult.lazyValue();
            case 12:
                return AdminMailMessage.lazyValue();
            case 13:
                return AdminMailOverview.secondLazyValue();
            case 14:
                return AdminMailOverview.lazyValue();
            case 15:
                return AdminMailPage.lazyValue();
            case 16:
                return AdminMembershipRequest.lazyValue();
            case 17:
                return AdminReviewItem.lazyValue();
            case 18:
                return AdminSearchGroup.lazyValue();
            case 19:
                return AdminSearchResponse.lazyValue();
            case 20:
                return AdminStatsOverview.lazyValue();
            case 21:
                return AdminSubscriptionDetail.lazyValue();
            case 22:
                return AdminSubscriptionsPage.lazyValue();
            case 23:
                return AdminTelemetryCrashes.lazyValue();
            case 24:
                return AdminTelemetryStarts.lazyValue();
            case 25:
                return AdminTelemetrySummary.lazyValue();
            case 26:
                return AdminUserDetail.lazyValue();
            case 27:
                return ApiErrorDetails.lazyValue();
            case 28:
                return BookingCreateRequest.lazyValue();
            // Handles 29 and also any negative or larger selector, so a bad value yields
            // BookingDetail.lazyValue() instead of an exception.
            default:
                return BookingDetail.lazyValue();
        }
    }
}
