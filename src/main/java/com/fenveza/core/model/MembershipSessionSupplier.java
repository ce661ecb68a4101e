package com.fenveza.core.model;

import functions.Action;

import java.util.UUID;

import jobs.BookingUpdateJob;

import app.ui.DefaultValues;

/**
 * Selects one of thirty results by an integer fixed at construction. Most cases call static
 * methods on membership, notification, offer, recovery, review, session, support and telemetry
 * model classes. Two cases differ: 28 builds a new UUID string on every get(), and the default
 * reads DefaultValues.bookingUpdateJob and then returns null.
 */
public final class MembershipSessionSupplier implements Action {
    /**
     * Set once and never checked, so values outside 0 to 28 take the default branch.
     */
    public final int selector;

    public MembershipSessionSupplier(int i) {
        this.selector = i;
    }

    @Override
    public final Object get() {
        switch (this.selector) {
            case 0:
                return Membership.lazyValue();
            case 1:
                return MembershipDraft.lazyValue();
            case 2:
                return MembershipRequest.lazyValue();
            case 3:
                return MembershipStatus.lazyValue();
            case 4:
                return MembershipSubmitRequest.lazyValue();
            // NotificationPreferences (5/6), RegisterConfirmResponse (14/15) and Session (21/22)
            // each list secondLazyValue before lazyValue.
            case 5:
                return NotificationPreferences.secondLazyValue();
            case 6:
                return NotificationPreferences.lazyValue();
            case 7:
                return NotificationPreferencesUpdate.lazyValue();
            case 8:
                return NotificationsPage.lazyValue();
            case 9:
                return Offer.lazyValue();
            case 10:
                return PlacesPage.lazyValue();
            case 11:
                return PricingPolicy.lazyValue();
            case 12:
                return RecoveryTicketState.lazyValue();
            case 13:
                return RecoveryTicketStatus.lazyValue();
            case 14:
                return RegisterConfirmResponse.secondLazyValue();
            case 15:
                return RegisterConfirmResponse.lazyValue();
            case 16:
                return RequestCodeResponse.lazyValue();
            case 17:
                return Review.lazyValue();
            case 18:
                return ReviewCreateRequest.lazyValue();
            case 19:
                return ReviewReportReason.lazyValue();
            case 20:
                return ReviewReportRequest.lazyValue();
            case 21:
                return Session.secondLazyValue();
            case 22:
                return Session.lazyValue();
            case 23:
                return SupportTicketDetail.lazyValue();
            case 24:
                return SupportTicketsPage.lazyValue();
            case 25:
                return TelemetryBatch.lazyValue();
            case 26:
                return TotpResult.lazyValue();
            case 27:
                return UpdateOfferRequest.lazyValue();
            // Produces a 36-character hyphenated random string, so two get() calls on the same
            // instance return different values.
            case 28:
                return UUID.randomUUID().toString();
            // Every selector other than 0 to 28, including 29 and negatives, ends here and yields
            // null after the field read.
            default:
                {
                    // Чтение поля инициализирует класс DefaultValues.
                    BookingUpdateJob job = DefaultValues.bookingUpdateJob;
                    return null;
                }
        }
    }
}
