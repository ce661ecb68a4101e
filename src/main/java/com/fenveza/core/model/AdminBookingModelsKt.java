/*
 * Holds integer bounds for admin booking fields: a reason length range, maxima for comment, name
 * and phone, a price ceiling of 10,000,000, and a search length range from 1 to 100.
 */
package com.fenveza.core.model;

import kotlin.Metadata;

@Metadata
public final class AdminBookingModelsKt {

    /**
     * Границы запросов/полей админ-управления бронированиями.
     */
    public static final int ADMIN_BOOKING_REASON_MIN = 2;
    public static final int ADMIN_BOOKING_REASON_MAX = 300;

    public static final int ADMIN_BOOKING_COMMENT_MAX = 500;

    public static final int ADMIN_BOOKING_NAME_MAX = 100;

    public static final int ADMIN_BOOKING_PHONE_MAX = 32;
    public static final int ADMIN_BOOKING_PRICE_MAX = 10_000_000;
    public static final int ADMIN_BOOKING_SEARCH_MIN = 1;
    public static final int ADMIN_BOOKING_SEARCH_MAX = 100;
}
