/*
 * Length range, 5 to 500, for the reason attached to an admin service offer action.
 */
package com.fenveza.core.model;

import kotlin.Metadata;

@Metadata
public final class AdminServiceOfferModelsKt {

    public static final int ADMIN_SERVICE_OFFER_REASON_MIN = 5;
    public static final int ADMIN_SERVICE_OFFER_REASON_MAX = 500;
}
