/*
 * Length range, 5 to 500, for an admin's portfolio reason text.
 */
package com.fenveza.core.model;

import kotlin.Metadata;

@Metadata
public final class AdminPortfolioModelsKt {

    public static final int ADMIN_PORTFOLIO_REASON_MIN = 5;
    public static final int ADMIN_PORTFOLIO_REASON_MAX = 500;
}
